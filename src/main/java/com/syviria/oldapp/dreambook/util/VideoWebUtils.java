/*
 * Turns a video URL into a local HTML page that plays it, when the URL contains a set host string,
 * ends in .mp4 and has no query string. The template's src placeholder is replaced with the URL,
 * and the page is written as video.html in a folder named by bookId under the app root. That file
 * path is returned; any other URL is returned unchanged.
 */
package com.syviria.oldapp.dreambook.util;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoWebUtils {
	
	private static final String URL_CONTAIN = "media-cdn.example";
	
	private static final String URL_END = ".mp4";
	
	//高度补偿100
	private static final String URL_DATA = "<!DOCTYPE html>"+"\n"+
							               "<html>"+"\n"+
							               "    <head>"+"\n"+
							               "        <title></title>"+"\n"+
							               "        <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no,minimum-scale=1.0,maximum-scale=1.0\">"+"\n"+
							               "    </head>"+"\n"+
							               "    <body style=\"margin: 0;padding: 0;background-color: black;\">"+"\n"+
							               "        <video id=\"video\" style=\"width: 100%;\" src=\"dreambook_video\" controls=\"controls\"></video>"+"\n"+
							               "        <script>"+"\n"+
							               "            var video = document.getElementById(\"video\");"+"\n"+
							               "            var h = video.offsetHeight;"+"\n"+
							               "            var dh = window.screen.availHeight;"+"\n"+
							               "            var hei = (dh-h)/2-100;"+"\n"+
							               "            video.style.marginTop = hei+\"px\";"+"\n"+
							               "        </script>"+"\n"+
							               "    </body>"+"\n"+
							               "</html>";
	
	private static final String HTML_NAME = "video.html";
	
	public static String convertUrl(String bookId, String url) {
		if(url.contains(URL_CONTAIN) && url.endsWith(URL_END) && !url.contains("?")) {
			// The page's script centres the video, less 100 px: with an available screen height of
			// 800 and a video height of 300, the top margin is (800-300)/2-100 = 150 px.
			String urlData = URL_DATA.replace("dreambook_video", url);
			String htmlUrl = MXRConstant.APP_ROOT_PATH + bookId + File.separator + HTML_NAME;
			FileOutputStream fos = null;
			try {
				FileOperator.newFile(htmlUrl);
				fos = new FileOutputStream(htmlUrl);
				fos.write(urlData.getBytes());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The path is returned even when creating or writing the file failed; those errors are
			// only printed.
			return htmlUrl;
		}else {
			return url;
		}
	}
 }
