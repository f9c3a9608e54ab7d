/*
 * Reads presentation and course-package XML with dom4j into flat lists of MCXmlSectionModel, where
 * each parent model is added first and its child entries follow it, pointing back through
 * setParentModel. The parse methods append to a list the caller supplies. They print read failures
 * and return, so the list is left unchanged or only partly filled. writeToXml goes the other way:
 * it writes the xmlContent skeleton, reads it back and nests each non-parent model under the most
 * recent parent, so list order matters. xlParseDoubleMp4 downloads the presentation XML when not
 * local and passes it to parsePresentation_new.
 */
package com.jalnorio.wtyvideoplayerkit.ceshi;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.whatyplugin.base.model.MCXmlSectionModel;
import com.whatyplugin.imooc.logic.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseXMLUtil {

	/**
	 * Skeleton that writeToXml writes to disk first and then reopens, so the written file always
	 * starts from this root element and version attribute.
	 */
	public static String xmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nodes version=\"1.1\" ></nodes>";

	/**
	 * Searches only direct children and returns the first whose name matches. Returns null for a
	 * null name, a null parent or no match, which lets calls be chained through a missing level
	 * without a separate check.
	 */
	public static Element getMatchElementByName(String name, Element el) {
		if (name == null || el == null) {
			return null;
		}
		List<Element> elements = el.elements();
		for (Element e : elements) {
			if (name.equals(e.getName())) {
				return e;
			}
		}
		return null;
	}

	/*
	 * 读取本地xml
	 */
	public static void getNodeListFromLocal(File filePath, List<MCXmlSectionModel> data) {
		Document document = null;
		try {
			SAXReader reader = new SAXReader();
			document = reader.read(filePath);
			Element rootEle = document.getRootElement();
			if (rootEle.element("type") != null) {
				rootEle.element("type").getText();
			}

			// Each root child becomes a parent model added before its own children, so in data a
			// child always follows the parent it references.
			for (Element e : rootEle.elements()) {
				MCXmlSectionModel mod = new MCXmlSectionModel();
				mod.setId(e.attributeValue("id"));
				mod.setTitle(e.attributeValue("title"));
				mod.setVideoUrl(e.attributeValue("videoUrl"));
				mod.setScreenUrl(e.attributeValue("screenUrl"));
				// strTime falls back to an empty string when the attribute is absent, while the
				// other attributes give null.
				String strTime = e.attributeValue("strTime", "");
				mod.setStrTime(strTime);
				// A missing or non-numeric time attribute throws here, and the outer catch then
				// ends the whole parse, keeping only the models already added.
				Integer time = Integer.valueOf(e.attributeValue("time"));
				mod.setTime(time);
				mod.setParent(true);
				mod.setType("normal");
				data.add(mod);
				for (Element i : e.elements()) {
					MCXmlSectionModel mod2 = new MCXmlSectionModel();
					mod2.setId(i.attributeValue("id"));
					mod2.setTitle(i.attributeValue("title"));
					String thumbImage = i.attributeValue("thumbImage");
					mod2.setThumbImage(thumbImage);

					mod2.setVideoUrl(i.attributeValue("videoUrl"));
					mod2.setScreenUrl(i.attributeValue("screenUrl"));
					String strTime2 = i.attributeValue("strTime", "");
					mod2.setStrTime(strTime2);
					Integer time2 = Integer.valueOf(i.attributeValue("time"));
					mod2.setTime(time2);
					mod2.setParentModel(mod);
					mod2.setType("normal");
					data.add(mod2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns a missing child or a null parent into a null result instead of an exception; callers
	 * treat null as absent text.
	 */
	private static String getNodeTextFromParent(String ndName, Element parent) {
		try {
			return getMatchElementByName(ndName, parent).getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<String> parseImsmanifest(String filePath) {
		SAXReader reader = new SAXReader();
		Document document = null;

		try {
			document = reader.read(new File(filePath));
		} catch (DocumentException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}

		Element rootEle = document.getRootElement();
		// The manifest must contain organizations/organization and resources. If either is
		// missing, a NullPointerException escapes, because only a read failure returns the empty
		// list.
		Element organizations = getMatchElementByName("organizations", rootEle);
		Element organization = getMatchElementByName("organization", organizations);
		List<Element> items = organization.elements();
		List<String> itemList = new ArrayList<>();
		for (Element e : items) {
			if (e.getName().equals("item")) {
				itemList.add(e.attributeValue("identifierref"));
			}
		}

		Element resources = getMatchElementByName("resources", rootEle);
		List<Element> resource = resources.elements();
		Map<String, String> resourceMap = new HashMap<String, String>();
		for (Element e : resource) {
			if (e.getName().equals("resource")) {
				String id = e.attributeValue("identifier");
				String href = e.attributeValue("href");
				// Keeps the href up to and including its first slash and appends the data folder:
				// "abc/index.html" gives "abc//JalnorioFlash/Data/". An href without a slash gives
				// indexOf -1, so the result is just "/JalnorioFlash/Data/".
				int subId = href.indexOf("/");
				href = href.substring(0, subId + 1) + "/JalnorioFlash/Data/";
				resourceMap.put(id, href);
			}

		}

		List<String> resultList = new ArrayList<>();
		String id = null;
		String resHref = null;
		// Output follows item order; items with no matching resource are dropped, and repeated
		// identifierrefs produce repeated entries.
		for (int i = 0; i < itemList.size(); i++) {
			id = itemList.get(i);
			resHref = resourceMap.get(id);
			if (!TextUtils.isEmpty(resHref)) {
				resultList.add(resHref);
			}
		}

		return resultList;
	}

	/**
	 * 解析在线xml
	 */
	public static void parseOnlineXml() {
		String url = "http://files.example/api/downloadFile?token=YOUR_TOKEN&metaId=YOUR_META_ID&dirId=YOUR_DIR_ID&path=党政机关办公用房管理办法/001/Data/jalnorioPresentation.xml";
		// SAXReader.read(String) treats its argument as a system ID, so the document is fetched
		// from that URL.
		SAXReader reader = new SAXReader();

		try {
			Document document = reader.read(url);
			document.getRootElement();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析未压缩xml
	 * 
	 * @param filePath
	 * @param fileName
	 * @param seqId
	 * @param data
	 */
	public static void parsePresentation(String filePath, String fileName, String seqId,
			List<MCXmlSectionModel> data) {
		SAXReader reader = new SAXReader();
		Document document = null;

		try {
			// The document is read from fileName, while filePath is only the base for building
			// media URLs.
			document = reader.read(new File(fileName));
		} catch (DocumentException e) {
			e.printStackTrace();
			return;
		}
		Element rootEle = document.getRootElement();
		// Example: base "base/" with seqId "3" becomes "base/3/JalnorioFlash/".
		filePath += seqId + "/JalnorioFlash/";
		Element properties = getMatchElementByName("properties", rootEle);
		MCXmlSectionModel mod = new MCXmlSectionModel();
		mod.setParent(true);
		String videoStartName = getNodeTextFromParent("video", properties);
		// A name ending in .json is used as is; any other name is joined to the folder and passed
		// through StringUtils.wrapUrlWithToken.
		boolean videoBuiled = null != videoStartName && videoStartName.endsWith(".json");
		if(videoBuiled){
			mod.setVideoUrl(videoStartName);
		}else {
			mod.setVideoUrl(StringUtils.wrapUrlWithToken(filePath + videoStartName));
		}

		String screenStartName = getNodeTextFromParent("screen", properties);
		boolean screenBuiled = null != screenStartName && screenStartName.endsWith(".json");
		if(screenBuiled){
			mod.setScreenUrl(screenStartName);
		}else {
			mod.setScreenUrl(StringUtils.wrapUrlWithToken(filePath + screenStartName));
		}
		mod.setTitle(getNodeTextFromParent("presentationtitle", properties));
		// This is string concatenation: seqId "3" gives parent id "30", and the slides get "31",
		// "32" and so on from index.
		mod.setId(seqId + 0);
		data.add(mod);

		Element slidesEle = getMatchElementByName("slides", rootEle);
		List<Element> slides = slidesEle.elements();
		int index = 1;
		int totalTime = 0;
		for (Element e : slides) {
			if (e.getName().equals("slide")) {
				MCXmlSectionModel sectionModel = new MCXmlSectionModel();
				sectionModel.setParent(false);
				sectionModel.setTitle(getNodeTextFromParent("title", e));
				sectionModel.setId(seqId + index++);
				sectionModel.setParentModel(mod);
				String timeString = getNodeTextFromParent("time", e);
				int turnToTime = CommonUtils.turnToTime(timeString);
				sectionModel.setTime(turnToTime);
				sectionModel.setStrTime(timeString);
				String s = getNodeTextFromParent("slideimage", e);
				if(!TextUtils.isEmpty(s)){
					// A thumbnail is set only when the slideimage text contains .jpg or .png.
					if(s.contains(".jpg")||s.contains(".png")){
						sectionModel.setThumbImage(StringUtils.wrapUrlWithToken(filePath + s));
					}
				}
				totalTime += sectionModel.getTime();
				data.add(sectionModel);
			}
		}
		// The parent's time is set only after the loop, so it is the sum of all slide times.
		mod.setTime(totalTime);

	}
	/**
	 * 解析未压缩xml
	 *
	 * @param folderUrl
	 * @param fileUrl
	 * @param seqId
	 * @param data
	 */
	public static void parsePresentation_new(String folderUrl, String fileUrl, String seqId,
											 List<MCXmlSectionModel> data) {
		SAXReader reader = new SAXReader();
		Document document = null;

		try {
			document = reader.read(new File(fileUrl));
		} catch (Exception e) {
			// 下载失败（fileUrl 为 null）或文件无法解析：data 不变
			e.printStackTrace();
			return;
		}
		Element rootEle = document.getRootElement();
		// Example: with seqId "3", a folder ending in "c/" becomes "c/3". With an empty seqId, the
		// trailing slash is trimmed ("c/" becomes "c"), so the later useUrl + "/" + name has a
		// single slash.
		if (!TextUtils.isEmpty(seqId)) {
			folderUrl += seqId;
		} else if (folderUrl.endsWith("/")) {
			folderUrl = folderUrl.substring(0, folderUrl.length() - 1);
		}
		Element properties = getMatchElementByName("properties", rootEle);
		MCXmlSectionModel mod = new MCXmlSectionModel();
		mod.setParent(true);
		String videoStartName = getNodeTextFromParent("video", properties);
		String screenStartName = getNodeTextFromParent("screen", properties);
		mod.setVideoUrl(videoStartName);
		mod.setScreenUrl(screenStartName);
		mod.setTitle(getNodeTextFromParent("title", properties));
		mod.setId(seqId + 0);
		// The parent model references itself as its parent.
		mod.setParentModel(mod);
		data.add(mod);

		// 解析chapter
		Element chaptersEle = getMatchElementByName("chapters", rootEle);
		List<Element> chapters = chaptersEle == null ? null : chaptersEle.elements();
		// chapter 与 slide 共用同一编号序列
		int index = 1;
		// Chapters are numbered before slides from the same counter; two chapters take ids 1 and
		// 2, so the first slide gets 3 (with an empty seqId).
		if (chapters != null && chapters.size() > 0) {
			for (Element e : chapters) {
				if (e.getName().equals("chapter")) {
					MCXmlSectionModel sectionModel = new MCXmlSectionModel();
					sectionModel.elementId = e.attributeValue("id");
					sectionModel.isChapter = true;
					sectionModel.setParent(false);
					sectionModel.setParentModel(mod);
					sectionModel.setTitle(getNodeTextFromParent("title", e));
					sectionModel.setId(seqId + index++);
					String timeString = getNodeTextFromParent("time", e);
					int turnToTime = CommonUtils.turnToTime(timeString);
					sectionModel.setTime(turnToTime);
					sectionModel.setStrTime(timeString);
					data.add(sectionModel);
				}
			}
		}

		// 解析slide
		Element slidesEle = getMatchElementByName("slides", rootEle);
		List<Element> slides = slidesEle == null ? null : slidesEle.elements();
		int thumbCount = 0, fileCount = 0;
		int totalTime = 0;
		if (slides != null && slides.size() > 0) {
			int i = 0;
			for (Element e : slides) {
				i++;
				if (e.getName().equals("slide")) {
					MCXmlSectionModel sectionModel = new MCXmlSectionModel();
					sectionModel.elementId = e.attributeValue("id");
					sectionModel.setParent(false);
					sectionModel.setTitle(getNodeTextFromParent("title", e));
					sectionModel.setId(seqId + index++);
					sectionModel.setParentModel(mod);
					String timeString = getNodeTextFromParent("time", e);
					int turnToTime = CommonUtils.turnToTime(timeString);
					sectionModel.setTime(turnToTime);
					sectionModel.setStrTime(timeString);
					String s = getNodeTextFromParent("thumb", e);
					if (!TextUtils.isEmpty(s)) {
						sectionModel.thumbName = s;
					}
					String file = getNodeTextFromParent("file", e);
					if (!TextUtils.isEmpty(file)) {
						sectionModel.filePicName = file;
					}
					// An http folder is switched to https. Any folder that is not http or https
					// becomes empty, so media URLs become "/" + name.
					String useUrl = folderUrl;
					if (useUrl.startsWith("http://")) {
						useUrl = useUrl.replace("http://","https://");
					} else if (!useUrl.startsWith("https://")) {
						useUrl = "";
					}
					if (!TextUtils.isEmpty(s)) {
						if (s.contains(".jpg") || s.contains(".png")) {
							thumbCount++;
							sectionModel.setThumbImage(StringUtils.wrapUrlWithToken(useUrl + "/" + s));
						}
					}
					if (!TextUtils.isEmpty(file)) {
						if (file.contains(".jpg") || file.contains(".png")) {
							fileCount++;
							sectionModel.file = StringUtils.wrapUrlWithToken(useUrl + "/" + file);
							sectionModel.isVideo_Image = true;
						}
					}
					// i counts every child of slides, not only slide elements, so the running
					// counts are copied onto the last model only when the final child is a slide.
					if (i == slides.size()) {
						sectionModel.file_count = fileCount;
						sectionModel.thumb_count = thumbCount;
					}
					totalTime += sectionModel.getTime();
					data.add(sectionModel);
				}
			}
		}
		// The parent always receives the final thumbnail and file counts and the summed slide
		// time.
		mod.thumb_count = thumbCount;
		mod.file_count = fileCount;
		mod.setTime(totalTime);

	}


	/**
	 * 结构写入xml
	 * 
	 * @param filePath
	 * @param data
	 */
	public static void writeToXml(String filePath, List<MCXmlSectionModel> data) {
		File xmlFile = new File(filePath);
		xmlFile.mkdirs();
		if (xmlFile.exists()) {
			xmlFile.delete();
		}
		OutputStreamWriter outStream;
		try {
			// Seeds the file with the xmlContent skeleton in UTF-8 so the following read has a
			// root element to append to.
			outStream = new OutputStreamWriter(new FileOutputStream(xmlFile), "utf-8");
			outStream.write(xmlContent);
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SAXReader saxReader = new SAXReader();
			Document dom4jDoc = saxReader.read(new File(filePath));
			// 得到根节点
			Element rootEle = dom4jDoc.getRootElement();
			// The root type becomes "pic" as soon as any model has a thumbnail, and stays "normal"
			// otherwise.
			String type = "normal";
			for (MCXmlSectionModel mod : data) {
				if (mod.getThumbImage() != null) {
					type = "pic";
					break;
				}
			}

			rootEle.addAttribute("type", type);
			Element chaptersElement = null;
			// The first model must be a parent. Otherwise chaptersElement is still null, the catch
			// below ends the write, and the file keeps only the skeleton.
			for (MCXmlSectionModel mod : data) {
				if (mod.isParent()) {
					chaptersElement = rootEle.addElement("chapter");
					chaptersElement.addAttribute("id", mod.getId());
					chaptersElement.addAttribute("videoUrl", mod.getVideoUrl());
					chaptersElement.addAttribute("screenUrl", mod.getScreenUrl());
					chaptersElement.addAttribute("time", "" + mod.getTime());
					chaptersElement.addAttribute("strTime", mod.getStrTime());
					chaptersElement.addAttribute("title", mod.getTitle());
				} else {
					Element subEle = chaptersElement.addElement("section");
					subEle.addAttribute("strTime", mod.getStrTime());
					subEle.addAttribute("id", mod.getId());
					// Sections copy the video and screen URLs of their parent model, not their
					// own.
					subEle.addAttribute("videoUrl", mod.getParentModel().getVideoUrl());
					subEle.addAttribute("screenUrl", mod.getParentModel().getScreenUrl());
					subEle.addAttribute("time", "" + mod.getTime());
					subEle.addAttribute("title", mod.getTitle());
					subEle.addAttribute("thumbImage", mod.getThumbImage());
				}
			}
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			XMLWriter writer = new XMLWriter(new FileWriter(filePath), format);
			writer.write(dom4jDoc);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@RequiresApi(api = Build.VERSION_CODES.FROYO)
	public static String xlParseDoubleMp4(boolean isLocal,String itemPath, String url, List<MCXmlSectionModel> data){

		// A new default OkHttpClient is installed into OkHttpUtils on every call.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		OkHttpUtils.initClient(builder.build());

		String saveFilePath = "";
		if (!isLocal) {
			String preFixUrl = "";
			// The check for "Data" is case-sensitive: "a/c/Data/jalnorioPresentation.xml" becomes
			// "a/c/", and the lower-case "data" form is handled the same way.
			// parsePresentation_new then trims the trailing slash because seqId is empty.
			if (url.contains("Data")) {
				preFixUrl = url.replace("Data/jalnorioPresentation.xml", "");
			} else {
				preFixUrl = url.replace("data/jalnorioPresentation.xml", "");
			}

			// Stores itemPath in the static BaseConstants.saveItemPath, which is shared with other
			// code.
			BaseConstants.saveItemPath = itemPath;

			String presentationUrl = "http://files.example/api/downloadFile?token=YOUR_TOKEN&metaId=YOUR_META_ID&dirId=YOUR_DIR_ID&path=党政机关办公用房管理办法/001/Data/jalnorioPresentation.xml";
			saveFilePath = CommonUtils.downloadFileWithChinese(presentationUrl, CommonUtils.basePath + "/zkkk/data/");
			parsePresentation_new(preFixUrl, saveFilePath, "", data);
		} else {
			// In local mode, url is read directly as a file path, and the empty folder makes every
			// media URL "/" + name.
			parsePresentation_new("", url, "", data);
		}

		// Returns the downloaded file's path in remote mode, or an empty string in local mode.
		return saveFilePath;
	}
	
}
