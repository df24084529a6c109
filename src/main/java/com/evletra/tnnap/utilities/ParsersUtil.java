/*
 * Downloads XML feeds from the server and turns them into lists of program, news, report and
 * episode entities. Every method builds its endpoint from the serverAddress string resource and
 * hands it to XMLParser.getDomElement. It then walks the elements with one tag name and copies
 * their child text values into new entities. The methods share no state, so they can be called in
 * any order. A NullPointerException anywhere in a method is printed and turns the whole result
 * into null rather than a partial list; any other exception reaches the caller.
 */
package com.evletra.tnnap.utilities;

import android.content.Context;

import com.lanravo.tnnapp.daodb.News;
import com.lanravo.tnnapp.daodb.Program;
import com.lanravo.tnnapp.daodb.ProgramEpisode;
import com.lanravo.tnnapp.daodb.Reports;
import com.evletra.tnnapp.R;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParsersUtil {		
	
	
	
	public static ArrayList<Program> getProgramsFromXML(Context con){

		ArrayList<Program> programs = new ArrayList<>();
		try{
			XMLParser xml = new XMLParser();
			// The address is the serverAddress resource with the endpoint path appended directly,
			// so the resource must not end in a slash.
			String url = con.getResources().getString(R.string.serverAddress) + "/getProgramsXML.aspx";
			Document doc = xml.getDomElement(url); 

			// An empty document, or one with no Program elements, yields an empty list, not null.
			NodeList nl = doc.getElementsByTagName("Program");
			for (int i = 0; i < nl.getLength(); i++) {
				Program program = new Program();
				// The local id stays null; the server's identifier goes into program_id instead.
				program.setId(null);
				Element e = (Element) nl.item(i);

				program.setProgram_id(xml.getTextValue(e, "ProgramId"));
				program.setProgram_image_url(xml.getTextValue(e, "ProgramImageUrl"));
				program.setProgram_name(xml.getTextValue(e, "ProgramName"));
				program.setProgram_playlist_id(xml.getTextValue(e, "ProgramPlaylistId"));
				program.setProgram_youtube_url(xml.getTextValue(e, "ProgramYoutubeUrl"));
				programs.add(program);
			}

			return programs;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Reached only after a NullPointerException, for example when no document came back, so
		// callers must tell null (failure) from an empty list (no items).
		return null;
	}

	public static ArrayList<News> getNewsFromXML(Context con) {
		ArrayList<News> newslist = new ArrayList<>();
		try{
			XMLParser xml = new XMLParser();
			String url = con.getResources().getString(R.string.serverAddress) + "/getNewsXML.aspx";
			Document doc = xml.getDomElement(url);

			// Each News element becomes one entity, in document order.
			NodeList nl = doc.getElementsByTagName("News");
			for (int i = 0; i < nl.getLength(); i++) {
				News news = new News();
				news.setId(null);
				Element e = (Element) nl.item(i);

				news.setNews_caption(xml.getTextValue(e, "NewsCaption"));
				news.setNews_Details(xml.getTextValue(e, "NewsDetails"));
				news.setNews_id(xml.getTextValue(e, "NewsId"));
				// Boolean.parseBoolean returns true only for "true" in any case, so "True" gives
				// true but "1", "yes" or null give false.
				news.setNews_isVid(Boolean.parseBoolean(xml.getTextValue(e, "NewsIsVid")));
				// A null text value throws here, and the catch then discards every item parsed so
				// far.
				news.setNews_news_url(xml.getTextValue(e, "NewsNewsUrl").toString());
				news.setNews_image_url(xml.getTextValue(e, "NewsImageUrl").toString());
				news.setNews_title(xml.getTextValue(e, "NewsTitle"));
				news.setNews_video_id(xml.getTextValue(e, "NewsVideoId"));
				news.setNews_video_url(xml.getTextValue(e, "NewsVideoUrl"));

				newslist.add(news);
			}

			return newslist;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as the one-argument version, but asks the server only for news relative to lastid.
	 */
	public static ArrayList<News> getNewsFromXML(Context con, String lastid) {
		ArrayList<News> newslist = new ArrayList<>();
		try{
			XMLParser xml = new XMLParser();
			// lastid is appended as given, so it must already be URL-safe; a null becomes the text
			// "null".
			String url = con.getResources().getString(R.string.serverAddress) + "/getNewsXML.aspx?lastId=" + lastid;
			Document doc = xml.getDomElement(url);

			NodeList nl = doc.getElementsByTagName("News");
			for (int i = 0; i < nl.getLength(); i++) {
				News news = new News();
				news.setId(null);
				Element e = (Element) nl.item(i);

				news.setNews_caption(xml.getTextValue(e, "NewsCaption"));
				news.setNews_Details(xml.getTextValue(e, "NewsDetails"));
				news.setNews_id(xml.getTextValue(e, "NewsId"));
				news.setNews_isVid(Boolean.parseBoolean(xml.getTextValue(e, "NewsIsVid")));
				news.setNews_news_url(xml.getTextValue(e, "NewsNewsUrl").toString());
				news.setNews_image_url(xml.getTextValue(e, "NewsImageUrl").toString());
				news.setNews_title(xml.getTextValue(e, "NewsTitle"));
				news.setNews_video_id(xml.getTextValue(e, "NewsVideoId"));
				news.setNews_video_url(xml.getTextValue(e, "NewsVideoUrl"));

				newslist.add(news);
			}

			return newslist;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reports use the Report tag and have no video flag, unlike news.
	 */
	public static ArrayList<Reports> getReportsFromXML(Context con) {

		ArrayList<Reports> reports = new ArrayList<Reports>();
		try{
			XMLParser xml = new XMLParser();
			String url = con.getResources().getString(R.string.serverAddress) + "/getReportsXML.aspx";
			Document doc = xml.getDomElement(url); 

			NodeList nl = doc.getElementsByTagName("Report");
			for (int i = 0; i < nl.getLength(); i++) {
				Reports report = new Reports();
				report.setId(null);
				Element e = (Element) nl.item(i);

				report.setReports_caption(xml.getTextValue(e, "ReportCaption"));
				report.setReports_Details(xml.getTextValue(e, "ReportDetails"));
				report.setReports_id(xml.getTextValue(e, "ReportId"));
				// Only the news URL is dereferenced, so a null there aborts the whole list, while
				// a null image URL is simply stored.
				report.setReports_news_url(xml.getTextValue(e, "ReportNewsUrl").toString());
				report.setReports_title(xml.getTextValue(e, "ReportTitle"));
				report.setReports_video_id(xml.getTextValue(e, "ReportVideoId"));
				report.setReports_video_url(xml.getTextValue(e, "ReportVideoUrl"));
				report.setReports_image_url(xml.getTextValue(e, "ReportImageUrl"));

				reports.add(report);
			}

			return reports;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ArrayList<Reports> getReportsFromXML(Context con, String lastId) {
		ArrayList<Reports> reports = new ArrayList<Reports>();
		try{
			XMLParser xml = new XMLParser();
			// lastId is appended unencoded, like the news variant.
			String url = con.getResources().getString(R.string.serverAddress) + "/getReportsXML.aspx?lastId=" + lastId;
			Document doc = xml.getDomElement(url); 

			NodeList nl = doc.getElementsByTagName("Report");
			for (int i = 0; i < nl.getLength(); i++) {
				Reports report = new Reports();
				report.setId(null);
				Element e = (Element) nl.item(i);

				report.setReports_caption(xml.getTextValue(e, "ReportCaption"));
				report.setReports_Details(xml.getTextValue(e, "ReportDetails"));
				report.setReports_id(xml.getTextValue(e, "ReportId"));
				report.setReports_news_url(xml.getTextValue(e, "ReportNewsUrl").toString());
				report.setReports_title(xml.getTextValue(e, "ReportTitle"));
				report.setReports_video_id(xml.getTextValue(e, "ReportVideoId"));
				report.setReports_video_url(xml.getTextValue(e, "ReportVideoUrl"));
				report.setReports_image_url(xml.getTextValue(e, "ReportImageUrl"));

				reports.add(report);
			}

			return reports;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the episodes of one program, passing pid both to the query string and into every
	 * parsed episode.
	 */
	public static ArrayList<ProgramEpisode> getEpisodesFromXML(Context con, String pid) {
		ArrayList<ProgramEpisode> episodes = new ArrayList<>();
		try{
			XMLParser xml = new XMLParser();
			String url = con.getResources().getString(R.string.serverAddress) + "/getProgramsEpisodesXML.aspx?pid=" + pid;
			Document doc = xml.getDomElement(url);

			NodeList nl = doc.getElementsByTagName("Episode");
			for (int i = 0; i < nl.getLength(); i++) {
				ProgramEpisode episode = new ProgramEpisode();
				episode.setId(null);
				Element e = (Element) nl.item(i);

				episode.setEpisode_caption(xml.getTextValue(e, "EpisodeCaption"));
				episode.setEpisode_Details(xml.getTextValue(e, "EpisodeDetails"));
				episode.setEpisode_id(xml.getTextValue(e, "EpisodeId"));
				episode.setEpisode_news_url(xml.getTextValue(e, "EpisodeNewsUrl").toString());
				episode.setEpisode_title(xml.getTextValue(e, "EpisodeTitle"));
				episode.setEpisode_video_id(xml.getTextValue(e, "EpisodeVideoId"));
				episode.setEpisode_video_url(xml.getTextValue(e, "EpisodeVideoUrl"));
				episode.setEpisode_image_url(xml.getTextValue(e, "EpisodeImageUrl"));
				// The program id comes from the request argument, not the XML, so each episode
				// links to the program that was asked for.
				episode.setProgram_id(pid);

				episodes.add(episode);
			}

			return episodes;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
