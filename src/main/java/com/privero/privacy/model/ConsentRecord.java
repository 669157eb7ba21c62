package com.privero.privacy.model;

/**
 * Consent data serialized by Gson: acceptance flag, epoch-millisecond time, policy text.
 */
public class ConsentRecord
{
	public boolean accepted = false;
	public long timestamp = 0;
	public String policyText = "";

	public ConsentRecord()
	{
	}

}
