/*
 * Reads and writes whole text files by name in the app's internal files directory, through one
 * shared instance created when the class loads. Paths are built as the files directory plus a
 * slash plus the name. Errors are not thrown: a failed read prints its stack trace and returns
 * null, and a failed write only prints its stack trace.
 */
package com.privero.privacy.storage;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class JsonFileStorage
{
	private String tag = "JsonLoader";
	private static JsonFileStorage instance = new JsonFileStorage();


	public static JsonFileStorage getInstance()
	{
		if (instance == null)
		{
			instance = new JsonFileStorage();
		}
		return instance;
	}

	private String getFilesDirPath(Application application)
	{
		String path = application.getApplicationContext().getFilesDir().toString();
		return path;
	}

	public boolean fileExists(Application application, String fileName)
	{
		String path = this.getFilesDirPath(application) + "/" + fileName;
		File file = new File(path);
		if (file.exists())
		{  
			return true;
		}
		return false;
	}

	public String readFile(Application application, String fileName)
	{
		String path = this.getFilesDirPath(application) + "/" + fileName;
		File file = new File(path);
		try
		{  
			FileInputStream inputStream = new FileInputStream(file);
			// The buffer is sized from available() and filled by a single read. The bytes are
			// decoded with the platform default charset.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);

			inputStream.close();
			String jsonStr = new String(buffer);
			return jsonStr;
		}
		catch (IOException e)
		{  
			e.printStackTrace(); 
			return null;
		}
		
	}

	public void writeFile(Application application, String fileName, String jsonStr)
	{
		try
		{
			String path = this.getFilesDirPath(application) + "/" + fileName;
			// FileWriter truncates an existing file, so each call replaces the whole content
			// rather than appending.
			FileWriter writer = new FileWriter(path);
		
			writer.write(jsonStr);
			writer.flush();
			writer.close();
		}

		catch (IOException e)
		{
			e.printStackTrace();  
		}

	}
}
