package com.quarevia;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class MomentsPublishActivity extends Activity {
	public static MomentsPublishActivity momentsPublishActivityIns;
	public List<SearchBean> SearchBeanDatas = new ArrayList<SearchBean>();
}
