/*
 * Keeps the user's privacy consent in memory and mirrors it to a JSON file in the app's files
 * directory. The single instance loads the file when it is created; on a first run it first writes
 * a default record, with accepted false. updateConsent changes the record, stamps the current time
 * and writes it back at once. Gson converts between the record and JSON text.
 */
package com.privero.privacy;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privero.privacy.model.ConsentRecord;
import com.privero.privacy.storage.JsonFileStorage;

import java.lang.reflect.Type;
import java.util.Date;

/*
一般用于获取用户是否同意使用隐私权政策接口，和修改隐私权政策同意状态接口。
*/
public class PrivacyPolicyManager
{

	public static PrivacyPolicyManager instance;
	private Application application;
	private String policyFileName = "privacy_policy.json";

	private JsonFileStorage storage;
	private ConsentRecord consent;
	private String tag;


	private PrivacyPolicyManager(Application application)
	{
		this.application = application;
		this.tag = getClass().getSimpleName();
		this.consent = new ConsentRecord();
		this.storage = JsonFileStorage.getInstance();
		this.load();
	}

	// 单例模式
	public static PrivacyPolicyManager getInstance(Application application)
	{
		// Only the first call builds the instance; an Application passed in later calls is not
		// used.
		if (instance == null)
		{
			instance = new PrivacyPolicyManager(application);
		}
		return instance;
	}

	// 获取隐私政策同意状态
	public boolean isAccepted()
	{
		return this.consent.accepted;
	}

	// 修改隐私政策同意状态
	public ConsentRecord updateConsent(boolean isAccepted, String policyText)
	{
		this.consent.accepted = isAccepted;
		this.consent.policyText = policyText;
		Date d = new Date();
		this.consent.timestamp = d.getTime();
		this.save();
		return this.consent;
	}


	// 以下函数为json文件读取操作
	public ConsentRecord fromJson(String json)
	{
		Gson gson = new Gson();
		Type type = new TypeToken<ConsentRecord>()
		{
		}.getType();

		return gson.fromJson(json, type);
	}

	public String toJson(ConsentRecord record)
	{
		Gson gson = new Gson();
		return gson.toJson(record);
	}

	public void load()
	{
		// On a first run a default record is written first, then read back the same way as on any
		// later start.
		if (!storage.fileExists(application, policyFileName))
		{
			this.consent = new ConsentRecord();
			this.save();
		}
		String jsonStr = storage.readFile(application, policyFileName);
		this.consent = this.fromJson(jsonStr);
	}

	public void save()
	{
		// A null record, as Gson gives for empty JSON text, is replaced by a default one before
		// writing.
		if (this.consent == null)
		{
			this.consent = new ConsentRecord();
		}
		String jsonStr = this.toJson(this.consent);
		storage.writeFile(this.application, this.policyFileName, jsonStr);
	}
	
}
