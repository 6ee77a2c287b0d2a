/*
 * Shows the user's personal page: the avatar, the login name, and counts of favorites, comments
 * and points, and it routes each tapped row to its screen. Login state is decided everywhere by
 * whether the stored token preference is non-empty. With no token, the counts are set to "0"
 * locally and most rows send the user to LoginRegisterActivity instead. On each resume, the counts
 * are requested through DirectConnectManager and written into the TextViews by reqhandler. The
 * name and the login click behaviour are also refreshed, and the avatar is reloaded from the
 * server base URL plus the stored picture path. Two back presses within two seconds end the
 * process.
 */
package com.calvedor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.ProfileActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.spton.news.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqPersonDataEvt;
import com.calvedor.event.RspPersonDataEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

public class PersonActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		Utils.setSystemBar(this);
		initViews();
	}
	private RelativeLayout collection_ly,personal_jifen,my_mission;
	private View setting;
	private View qa;
	
	private TextView login;
	private ImageView back;
	private ImageView person_head;
	private View my_comment;

	private TextView keep;
	private TextView comment;
	private TextView score;
	/**
	 * A shared singleton loader, used in both initViews and onResume to fetch the avatar into
	 * person_head.
	 */
	protected ImageLoader imageLoader= ImageLoader.getInstance();
	@Override
	protected void onResume() {
		super.onResume();
		getPersonData();
		updateUserState();
		// The avatar is reloaded on every resume, so a picture changed on another screen shows on
		// return. An empty header_pic preference yields just the base URL with a trailing slash.
		imageLoader.displayImage(Global.Url_server_base_+"/"+Utils.getPreference(this,"header_pic",""), person_head);
	}

	private void initViews() {
		login=(TextView) this.findViewById(R.id.login);
		personal_jifen=(RelativeLayout) this.findViewById(R.id.personal_jifen);
		collection_ly=(RelativeLayout) this.findViewById(R.id.collection_ly);
		person_head=(ImageView) this.findViewById(R.id.person_head);
		my_mission=(RelativeLayout) this.findViewById(R.id.my_mission);
		imageLoader.displayImage(Global.Url_server_base_+"/"+Utils.getPreference(this,"header_pic",""), person_head);
	    my_comment=findViewById(R.id.my_comment);
	   
	    
	    my_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String token = Utils.getPreference(PersonActivity.this,Global.TOKEN_CHAOTAO ,"");
				if(token == null||"".equals(token)){
	            	CommonTools.showShortToast(PersonActivity.this,"请先登录");
	            	Intent intent = new Intent(
	            			PersonActivity.this, LoginRegisterActivity.class);
	            	// Request code 0 lands in onActivityResult, which does nothing; the counts and
	            	// name are refreshed by onResume when the user comes back.
	            	startActivityForResult(intent, 0);
	            }else{
	            	// The count shown in the TextView doubles as the emptiness check: a text of
	            	// "0" blocks opening the list and shows the comment_null toast instead.
	            	if("0".equals(comment.getText())){
	            		CommonTools.showShortToast(PersonActivity.this,R.string.comment_null);
						return;
	            	}
	            	Intent intent = new Intent(PersonActivity.this, MyCommentActivity.class);
	            	startActivity(intent);
	            }
			}
		});
		
	    login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
					// This listener is replaced or cleared by updateUserState on each resume.
					Intent intent=new Intent(PersonActivity.this,LoginRegisterActivity.class);
					startActivity(intent);
			}
		});
	    
		person_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String token = Utils.getPreference(PersonActivity.this,
						Global.TOKEN_CHAOTAO, "");
				// A logged-in user opens the profile editor. Otherwise the login screen opens
				// without the login toast that the other rows show.
				if (token != null && !"".equals(token)) {
					Intent intent = new Intent(PersonActivity.this,
							ProfileActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PersonActivity.this,
							LoginRegisterActivity.class);
					startActivity(intent);
				}
			}
		});
	    back=(ImageView) this.findViewById(R.id.back);
	    back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    
	    setting=this.findViewById(R.id.setting);
	    setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(PersonActivity.this,SettingsActivity.class);
				startActivity(intent);
			}
		});
	    
	    collection_ly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String token =Utils.getPreference(PersonActivity.this,Global.TOKEN_CHAOTAO ,"");
				if(token == null||"".equals(token)){
	            	CommonTools.showShortToast(PersonActivity.this,"请先登录");
	            	Intent intent = new Intent(
	            			PersonActivity.this, LoginRegisterActivity.class);
	            	startActivityForResult(intent, 0);
	            }else{
	            	if("0".equals(keep.getText())){
	            		// The favorites row reuses the comment_null message when its count is "0".
	            		CommonTools.showShortToast(PersonActivity.this,R.string.comment_null);
						return;
	            	}
	            	Intent intent=new Intent(PersonActivity.this,FaveriteActivity.class);
					startActivity(intent);
	            }
			}
		});
	 
	    personal_jifen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				 String token = Utils.getPreference(PersonActivity.this,Global.TOKEN_CHAOTAO ,"");
		            if(token == null||"".equals(token)){
		            	CommonTools.showShortToast(PersonActivity.this,"请先登录");
		            	Intent intent = new Intent(
		            			PersonActivity.this, LoginRegisterActivity.class);
		            	startActivityForResult(intent, 0);
		            }else{
		            	if("0".equals(score.getText())){
		            		CommonTools.showShortToast(PersonActivity.this,R.string.comment_null);
							return;
		            	}
		            	Intent intent = new Intent(
		            			PersonActivity.this, H5Webview.class);
		    			// The token goes in the query string of the points page that H5Webview
		    			// loads. The title extra is a single space.
		    			String url1 = Global.Url_server_base_+ "/main/myIntegral"
		    					+ "?token=" + token;
		    			intent.setData(Uri.parse(url1));
		    			intent.putExtra("title", " ");
		    			startActivity(intent);
		            }
			
			}
		});
	    
	    my_mission.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String token = 
						Utils.getPreference(PersonActivity.this,Global.TOKEN_CHAOTAO ,"");
				if(token == null||"".equals(token)){
	            	CommonTools.showShortToast(PersonActivity.this,"请先登录");
	            	Intent intent = new Intent(
	            			PersonActivity.this, LoginRegisterActivity.class);
	            	startActivityForResult(intent, 0);
	            }else{
	            	Intent intent = new Intent(PersonActivity.this, H5Webview.class);
					String url = Global.Url_server_base_+ "/main/myTask"
							+ "?token=" + token;
					// The task page gets the same token query, with the my_mission string as its
					// title.
					intent.setData(Uri.parse(url));
					intent.putExtra("title", PersonActivity.this.getResources()
							.getString(R.string.my_mission));
					startActivity(intent);
	            }
			}
		});
	    
    	// These count views are looked up after the listeners above are attached. This works
    	// because the listeners read them only when clicked, and onResume, which fills them, runs
    	// after onCreate.
    	keep = (TextView) this.findViewById(R.id.keep);
    	score = (TextView) this.findViewById(R.id.score);
    	comment = (TextView) this.findViewById(R.id.comment);
	    qa=findViewById(R.id.qa);
	    qa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String token = Utils.getPreference(PersonActivity.this,Global.TOKEN_CHAOTAO,"");
				if (token == null || "".equals(token)) {
					CommonTools.showShortToast(PersonActivity.this, "请先登录");
					Intent intent = new Intent(PersonActivity.this,
							LoginRegisterActivity.class);
					startActivityForResult(intent, 0);
				}else{
					Intent intent=new Intent(PersonActivity.this,QAOnlineActivity.class);
					startActivity(intent);
				}
			}
		});
	    
	    
	}
	
	private void getPersonData() {
		String token = Utils.getPreference(PersonActivity.this,Global.TOKEN_CHAOTAO,"");
		// With no token, the counts become "0" locally and no request is sent. Otherwise the token
		// is appended to the person-data URL, and the reply arrives in reqhandler.
		if (token == null || "".equals(token)) {
			keep.setText("0");
			comment.setText("0");
			score.setText("0");
		}else{
			// 1035: personal data request
			ReqPersonDataEvt evt = new ReqPersonDataEvt();
			evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_PERSON_DATA)+token;
			evt.mHandler = reqhandler;
			evt.isShowProgress_ = false;
			DirectConnectManager.getInstance(2).dispatchMessage(evt,
					this);
		}

	}

	/**
	 * On a zero result code, the three counts are written as decimal strings; any other code keeps
	 * the old text and shows the server's message.
	 */
	private Handler reqhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == HttpEvent.Market_GET_PERSON_DATA) {
				RspPersonDataEvt evt = (RspPersonDataEvt) msg.obj;
				if (evt.getResultCode() == 0) {
					keep.setText(evt.getFavoriteCnt() + "");
					comment.setText(evt.getCommentCnt() + "");
					score.setText(evt.getIntegralCnt() + "");
				}else{
					CommonTools.showShortToast(PersonActivity.this,evt.getMsg());
				}
			}
		};
	};

	private void updateUserState() {
		String token = Utils.getPreference(PersonActivity.this,
				Global.TOKEN_CHAOTAO, "");
		// A logged-in user sees the stored nick_name, and the listener is removed so tapping the
		// name does nothing. Otherwise the label shows the login text and opens
		// LoginRegisterActivity.
		if (token != null && !"".equals(token)) {
			String user_name = Utils.getPreference(PersonActivity.this,
					"nick_name", "");
			login.setText(user_name);
			login.setOnClickListener(null);
		} else {
			login.setText("登录/注册");
			login.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PersonActivity.this,
							LoginRegisterActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	//退出程序
  	private long mExitTime;
  				@SuppressWarnings("deprecation")
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		 if (keyCode == KeyEvent.KEYCODE_BACK) 
  		  {  
  		        // For example, a press at 10000 ms shows the toast and stores 10000. A second
  		        // press at 11500 ms gives 1500, not above 2000, so the app exits, while one at
  		        // 12500 ms gives 2500 and shows the toast again.
  		        if ((System.currentTimeMillis()-mExitTime) > 2000) 
  		         {  
  		            Toast.makeText(this, "再点击一次退出", Toast.LENGTH_SHORT).show();  
  		            mExitTime = System.currentTimeMillis();  
  		        } 
  		         else { 
  		       		// This ends the whole process rather than only this screen.
  		       		finish();
  		            System.exit(0);
  		            android.os.Process.killProcess(android.os.Process.myPid());
  		        }  
  		        // Returning true consumes the back key, so the default back handling never closes
  		        // the screen on the first press.
  		        return true;  
  		     } 
  		     else if ((keyCode == KeyEvent.KEYCODE_MENU))
  		      {  
  		    	 // The menu key is consumed and does nothing.
  		    	 return true;
  		      } 
  		     // All other keys get the default handling.
  		     return super.onKeyDown(keyCode, event);
  		}
}
