package com.evletra.tnnap.utilities;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches an XML feed and reads the text of its elements.
 */
public class XMLParser {

	/**
	 * Downloads the URL and parses it into a DOM document. Gives null when the request fails, the
	 * server does not answer 200, or the body is not XML.
	 */
	public Document getDomElement(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200)
				return null;

			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return db.parse(response.getEntity().getContent());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Text of the first element under e with the given tag, or null when there is none.
	 */
	public String getTextValue(Element e, String tag) {
		NodeList nl = e.getElementsByTagName(tag);
		if (nl.getLength() < 1)
			return null;
		return nl.item(0).getTextContent();
	}
}
