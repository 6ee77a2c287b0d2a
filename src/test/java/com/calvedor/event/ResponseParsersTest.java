/*
 * Unit tests of the response parsers. Each body is wrapped in a fresh HttpRspInfo and passed to
 * parserResponseJson, whose return value says whether the reply was accepted, and then the parsed
 * getters are checked. Bodies use unquoted keys and single quotes, which org.json's lenient parser
 * reads. The tests cover code and message replies, replies needing code 0 plus set fields, list
 * replies with their filtering and date labels, and the Utils time-difference helpers.
 */
package com.calvedor.event;

import static org.junit.Assert.*;

import com.calvedor.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParsersTest {

	private static boolean parse(HttpRspEvent rsp, String body) {
		HttpRspInfo info = new HttpRspInfo();
		info.httpBody = body.getBytes();
		return rsp.parserResponseJson(info);
	}

	/**
	 * Formats a millisecond time in the default time zone with the pattern the post_date fields
	 * use.
	 */
	private static String at(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/**
	 * The terms list holds ids 3 then 7, favorite_count is 9 and there are two images;
	 * newsListReplies checks how these map to item fields.
	 */
	private static String news(String title, String date) {
		return "{post_id:1,post_title:'" + title + "',user_id:1,display_name:d,post_date:'" + date
				+ "',istop:0,view_count:0,resource_type:0,comment_count:0,favorite_count:9,imageUrl:u,issue_id:1,"
				+ "issue_name:n,issue_subject:s,terms:[{term_id:3,term_name:a},{term_id:7,term_name:b}],"
				+ "source:x,imageList:[{imageUrl:i1},{imageUrl:i2}]}";
	}

	@Test
	public void codeAndMessageReplies() {
		RspLoginEvt login = new RspLoginEvt();
		assertTrue(parse(login, "{code:0,msg:ok,nick_name:n,header_pic:h,token:t}"));
		assertEquals("n", login.getNick_name());
		assertEquals("h", login.getHeader_pic());
		assertEquals("t", login.getToken());
		// a non-zero code is still a valid reply
		login = new RspLoginEvt();
		assertTrue(parse(login, "{code:3,msg:'密码错误'}"));
		assertEquals(3, login.getResultCode());
		assertEquals("密码错误", login.getMsg());
		// A missing token reads as "", not null.
		assertEquals("", login.getToken());
		// nick_name and header_pic are optional: the token is still read
		login = new RspLoginEvt();
		assertTrue(parse(login, "{code:0,msg:ok,token:t}"));
		assertEquals("", login.getNick_name());
		assertEquals("t", login.getToken());
		// Non-JSON and empty bodies are rejected.
		assertFalse(parse(new RspLoginEvt(), "<html>"));
		assertFalse(parse(new RspLoginEvt(), ""));
		RspEvt evt = new RspEvt();
		// An empty object is accepted with code 0 and message "".
		assertTrue(parse(evt, "{}"));
		assertEquals(0, evt.resultcode);
		assertEquals("", evt.msg);
	}

	@Test
	public void repliesThatNeedCodeZero() {
		RspAddQAEvt qa = new RspAddQAEvt();
		// Code 1 is rejected, but the message is still kept.
		assertFalse(parse(qa, "{code:1,msg:'请先登录'}"));
		assertEquals("请先登录", qa.getMsg());
		// Code 0 without the reply's own fields is also rejected, as are the praise and person
		// replies that follow without praise_count or integralCnt.
		assertFalse(parse(new RspAddQAEvt(), "{code:0}"));
		RspAddpriseEvt praise = new RspAddpriseEvt();
		assertTrue(parse(praise, "{code:0,praise_count:5}"));
		assertEquals(5, praise.praiseCount());
		assertFalse(parse(new RspAddpriseEvt(), "{code:0}"));
		RspPersonDataEvt person = new RspPersonDataEvt();
		assertTrue(parse(person, "{code:0,msg:'',favoriteCnt:1,commentCnt:2,integralCnt:3}"));
		assertEquals(1, person.getFavoriteCnt());
		assertEquals(2, person.getCommentCnt());
		assertEquals(3, person.getIntegralCnt());
		assertFalse(parse(new RspPersonDataEvt(), "{code:0,msg:'',favoriteCnt:1,commentCnt:2}"));
		RspOrderDetailEvt order = new RspOrderDetailEvt();
		// The order reply has no code, and products is a string holding a JSON array.
		assertTrue(parse(order, "{comment:c,shipping_address:a,shipping_method:m,products:'[]'}"));
		assertEquals("a", order.orderDetail().shipping_address);
		order = new RspOrderDetailEvt();
		assertFalse(parse(order, "{comment:c}"));
		assertNull(order.orderDetail());
	}

	@Test
	public void newsListReplies() {
		long now = System.currentTimeMillis();
		RspNewsEvt rsp = new RspNewsEvt();
		// a is 330 s old and shows "5分钟前" (5.5 minutes floored); b is 10830 s old and shows
		// "3小时前"; c is older than a day and shows only its date; the empty-titled item is dropped,
		// leaving 3.
		assertTrue(parse(rsp, "{code:0,newslist:[" + news("a", at(now - 330000)) + "," + news("b", at(now - 10830000))
				+ "," + news("c", "2020-01-02 03:04:05") + "," + news("", at(now)) + "]}"));
		assertEquals(3, rsp.newsList().size());
		assertEquals("5分钟前", rsp.newsList().get(0).post_date);
		assertEquals("3小时前", rsp.newsList().get(1).post_date);
		assertEquals("2020-01-02", rsp.newsList().get(2).post_date);
		NewsItemInfo item = rsp.newsList().get(0);
		// term_id comes from the first term, while type_id and term_name come from the second;
		// praise_count is taken from favorite_count.
		assertEquals("3", item.term_id);
		assertEquals("7", item.type_id);
		assertEquals("b", item.term_name);
		assertEquals("9", item.praise_count);
		assertEquals(Arrays.asList("i1", "i2"), item.imageUrls);
		assertFalse(parse(new RspNewsEvt(), "{code:1,newslist:[]}"));
		assertFalse(parse(new RspNewsEvt(), "{code:0}"));
	}

	@Test
	public void otherListReplies() {
		RspConmentInfosEvt comments = new RspConmentInfosEvt();
		assertTrue(parse(comments, "{code:0,comments:[{comment_ID:1,comment_post_ID:2,comment_author:a,"
				+ "comment_author_IP:ip,comment_date:'2020-01-02 03:04:05',comment_content:c,comment_parent:0,"
				+ "praise_count:4},{comment_ID:2}]}"));
		// The second comment lacks fields and is dropped, and the date keeps only month and day.
		assertEquals(1, comments.commentList().size());
		assertEquals("01-02", comments.commentList().get(0).comment_date);
		RspGetIssuesEvt issues = new RspGetIssuesEvt();
		String issue = "{issue_name:n,issue_subject:s,issue_image:i,issue_time:t,issue_id:";
		assertTrue(parse(issues, "{code:0,issueslist:[" + issue + "1}," + issue + "2}]}"));
		// Issues come back in reverse body order.
		assertEquals("2", issues.issuesList().get(0).issue_id);
		assertEquals("1", issues.issuesList().get(1).issue_id);
		RspAddressInfosEvt addresses = new RspAddressInfosEvt();
		String address = "{address_id:1,zone:z,zone_id:1,city:c,county:c,name:n,address:a,postcode:1,telephone:'";
		// The address reply is a bare array with no code, and the entry with an empty telephone is
		// dropped.
		assertTrue(parse(addresses, "[" + address + "'}," + address + "138'}]"));
		assertEquals(1, addresses.addressList().size());
		assertEquals("138", addresses.addressList().get(0).telephone);
		RspCategoryEvt categories = new RspCategoryEvt();
		assertTrue(parse(categories, "{code:0,termlist:[{pos:2,term_id:5,term_name:'体育'}]}"));
		// pos maps to orderId and term_id to id.
		assertEquals(2, categories.categoryList().get(0).orderId);
		assertEquals(5, categories.categoryList().get(0).id);
		// My-comment replies are accepted only when msg is present, even if empty.
		assertTrue(parse(new RspGetMyCommentEvt(), "{code:0,msg:''}"));
		assertFalse(parse(new RspGetMyCommentEvt(), "{code:0}"));
	}

	@Test
	public void timeLabels() {
		// now is cut to whole seconds because at() formats only to seconds, which keeps the
		// differences exact.
		long now = System.currentTimeMillis() / 1000 * 1000;
		// 3599 s gives 59 whole minutes and 0 hours; 86399 s gives 23 hours. A full day, a future
		// time or text that is not a date gives -1.
		assertEquals(59, Utils.getHowmucminutesformNow(now, at(now - 3599000)));
		assertEquals(0, Utils.getHowmuchOursformNow(now, at(now - 3599000)));
		assertEquals(23, Utils.getHowmuchOursformNow(now, at(now - 86399000)));
		assertEquals(-1, Utils.getHowmuchOursformNow(now, at(now - 86400000)));
		assertEquals(-1, Utils.getHowmuchOursformNow(now, at(now + 60000)));
		assertEquals(-1, Utils.getHowmuchOursformNow(now, "昨天"));
	}
}
