package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the order fields straight from the top-level object, with no code check.
 */
public class RspOrderDetailEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String msg="";// 返回数据
	private OrderDetailInfos orderDetail = null;

	public int getResultCode() {
		return resultcode;
	}
	public String getMsg(){
		return msg;
	}
	/**
	 * This is null until a parse finds all four keys.
	 */
	public OrderDetailInfos orderDetail(){
		return orderDetail;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rsp) {
		if (rsp != null && rsp.httpBody != null && rsp.httpBody.length > 0) {
			String returnString = new String(rsp.httpBody);
			JSONObject orderJson = null;
			try {
				orderJson = new JSONObject(returnString);

			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			// All four keys are required. If any is missing, orderDetail stays null and isValid
			// becomes false. products is kept as raw text.
			try {
				OrderDetailInfos item = new OrderDetailInfos();
				item.comment = orderJson.getString("comment");//购买备注
				item.shipping_address = orderJson.getString("shipping_address");//邮寄地址
				item.shipping_method = orderJson.getString("shipping_method");//邮递方式
				item.products = orderJson.getString("products");//产品
				orderDetail = item;
			} catch (JSONException e) {
				e.printStackTrace();
				isValid = false;
			}
		} else {
			isValid = false;
			return isValid;
		}

		return isValid;
	}
}
