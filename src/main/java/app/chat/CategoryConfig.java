/*
 * Holds shared, mutable static state for the whole process: two category lists that start empty, a
 * request timeout value, five fixed topic id strings, and a topic id list that starts empty and
 * that any caller may fill or replace.
 */
package app.chat;

import com.quatatec.get.main.bean.LiveCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryConfig {

	public static List<LiveCategoryBean> categoryList = new ArrayList<>();

	public static List<LiveCategoryBean> hotCategoryList = new ArrayList<>();

	public static long requestTimeout = 3000;

	public static String topicIdOne = "1810201521499459795";

	public static String topicIdTwo = "1810231739254693242";

	public static String topicIdThree = "1810231738121684156";

	public static String topicIdFour = "1809282012067564328";

	public static String topicIdFive = "1809282012067564327";

	public static java.util.List<String> topicIds = new java.util.ArrayList<String>();


}
