package app.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvafen.radar.data.DdlTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassroomApiTest {
    static JsonObject json(String s) throws Exception {
        return JsonParser.parseString(s.replace('\'', '"')).getAsJsonObject();
    }

    static LinkedHashMap<String, DdlTask> collect(String s) throws Exception {
        LinkedHashMap<String, DdlTask> map = new LinkedHashMap<>();
        ClassroomApi.collectTasks(json(s), "课", "C", map);
        return map;
    }

    @Test
    public void cleanCourseNameStripsPrefixesSuffixesAndGroups() {
        assertEquals("高等数学", ClassroomApi.cleanCourseName(" 2024春-高等数学3班 "));
        assertEquals("线性代数", ClassroomApi.cleanCourseName("2023-2024-1-线性代数"));
        assertEquals("大学物理", ClassroomApi.cleanCourseName("大学物理A班(周一)"));
        assertEquals("英语", ClassroomApi.cleanCourseName("英语教学班01"));
        assertEquals("概率论 论", ClassroomApi.cleanCourseName("概率论（计科班） 论(实验组)"));
        assertEquals("2024秋12班", ClassroomApi.cleanCourseName("  2024秋12班 "));
        assertEquals("数据结构(双语)", ClassroomApi.cleanCourseName("数据结构(双语)(计科班)"));
    }

    @Test
    public void courseNameOfPrefersNestedThenTopLevel() throws Exception {
        assertEquals("数学", ClassroomApi.courseNameOf(json("{'course':{'name':'2024春数学'},'course_name':'x'}")));
        assertEquals("物理", ClassroomApi.courseNameOf(json("{'course':{'course_name':'物理','title':'x'}}")));
        assertEquals("化学", ClassroomApi.courseNameOf(json("{'course':{'title':'化学'}}")));
        assertEquals("生物", ClassroomApi.courseNameOf(json("{'course':{'name':' '},'name':'x','course_name':'生物'}")));
        assertEquals("地理", ClassroomApi.courseNameOf(json("{'course':'x','name':'地理','title':'y'}")));
        assertEquals("历史", ClassroomApi.courseNameOf(json("{'title':'历史'}")));
        assertEquals("未知课程", ClassroomApi.courseNameOf(json("{}")));
    }

    @Test
    public void isAuthErrorReadsCodeThenErrcodeThenPhrases() throws Exception {
        assertFalse(ClassroomApi.isAuthError(json("{'code':0,'errcode':401}")));
        assertTrue(ClassroomApi.isAuthError(json("{'code':403}")));
        assertTrue(ClassroomApi.isAuthError(json("{'errcode':401}")));
        assertTrue(ClassroomApi.isAuthError(json("{'msg':'您未登录'}")));
        assertTrue(ClassroomApi.isAuthError(json("{'message':'登录过期了'}")));
        assertTrue(ClassroomApi.isAuthError(json("{'detail':'请登录'}")));
        assertTrue(ClassroomApi.isAuthError(json("{'msg':'User NOT LOGGED in'}")));
        assertTrue(ClassroomApi.isAuthError(json("{'message':'Authentication failed'}")));
        assertFalse(ClassroomApi.isAuthError(json("{'msg':'ok','message':'未登录','detail':'未登录'}")));
        assertFalse(ClassroomApi.isAuthError(json("{'message':'ok','detail':'未登录'}")));
    }

    @Test
    public void collectTasksReadsArrayOrListedKeysOfObject() throws Exception {
        assertEquals("[ykt_1]", collect("{'data':[{'id':1,'title':'a','deadline':1700000000},3]}").keySet().toString());
        String items = "";
        for (String k : new String[] {"leaf_list", "activities", "list", "exercises", "leaves", "other"}) {
            items += ",'" + k + "':[{'id':'" + k + "','title':'a','deadline':1700000000}]";
        }
        assertEquals("[ykt_leaf_list, ykt_activities, ykt_list, ykt_exercises, ykt_leaves]",
                collect("{'data':{" + items.substring(1) + "}}").keySet().toString());
        assertTrue(collect("{'data':null}").isEmpty());
    }

    @Test
    public void collectTasksDeadlinesTitlesAndIds() throws Exception {
        List<DdlTask> tasks = new ArrayList<>(collect("{'data':["
                + "{'id':1,'title':'s','deadline':9999999999},"
                + "{'leaf_id':2,'name':'n','end_time':10000000000},"
                + "{'courseware_id':3,'title':'e','end':5},"
                + "{'activity_id':4,'title':'a','deadline':5},"
                + "{'content_id':5,'title':'c','deadline':5},"
                + "{'title':'h','deadline':5},"
                + "{'id':6,'title':'missing'},"
                + "{'id':7,'title':'zero','deadline':0},"
                + "{'id':8,'deadline':5}]}").values());
        String ids = "";
        for (DdlTask t : tasks) {
            ids += t.getId() + ":" + t.getTitle() + ":" + t.getDeadlineTimestamp() + " ";
        }
        String hash = Long.toHexString(("C|h|5000").hashCode() & 0xffffffffL);
        assertEquals("ykt_1:s:9999999999000 ykt_2:n:10000000000 ykt_3:e:5000 ykt_4:a:5000 ykt_5:c:5000 ykt_h_"
                + hash + ":h:5000 ", ids);
        assertEquals("课", tasks.get(0).getCourseName());
        assertEquals("雨课堂", tasks.get(0).getSource());
    }

    @Test
    public void collectTasksCompletionAndRepeatedId() throws Exception {
        List<DdlTask> tasks = new ArrayList<>(collect("{'data':["
                + "{'id':9,'title':'old','deadline':5,'status':1},"
                + "{'id':1,'title':'t','deadline':5,'status':1},"
                + "{'id':2,'title':'s','deadline':5,'status':2,'is_submitted':true},"
                + "{'id':3,'title':'c','deadline':5,'completed':true},"
                + "{'id':4,'title':'f','deadline':5,'is_finished':true},"
                + "{'id':5,'title':'o','deadline':5,'status':0,'is_submitted':false},"
                + "{'id':9,'title':'new','deadline':5}]}").values());
        String s = "";
        for (DdlTask t : tasks) {
            s += t.getId() + ":" + t.getTitle() + ":" + t.isCompleted() + " ";
        }
        assertEquals("ykt_9:new:false ykt_1:t:true ykt_2:s:true ykt_3:c:true ykt_4:f:true ykt_5:o:false ", s);
    }
}
