package com.zentavex.study;

/**
 * Root of every endpoint in ApiUrls. Read from the system property "studyapp.api" (e.g.
 * http://127.0.0.1:PORT/) when set; must end with "/".
 */
public class ApiBase {
	/**
	 * Read once when the class loads; later changes to the property are not seen.
	 */
	public static String baseUrl = System.getProperty("studyapp.api", "http://localhost:8080/");
}
