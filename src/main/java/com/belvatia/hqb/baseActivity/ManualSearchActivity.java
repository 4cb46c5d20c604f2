/*
 * Lets the user type a name, student number or ID card number and look up one student. The integer
 * "type" extra picks the screen title and is passed on to the next screen. Searches start from the
 * commit button or the keyboard's search action. Input with a Chinese character goes to the name
 * lookup; anything else goes to the number lookup. A single match opens the next screen through
 * SelectModeIntent with the user's ID. Several name matches open StudentListActivity. The activity
 * closes itself when an EventBus CloseActivity event names it, and it unregisters from EventBus on
 * destroy.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.beans.late.LateRegisterManuleBean;
import com.belvatia.hqb.checkin.StudentListActivity;
import com.belvatia.hqb.javabeans.CloseActivity;
import com.belvatia.hqb.javabeans.getUserByName;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualSearchActivity extends BaseBackActivity {
	private Button commit;
	private EditText late_manule_et;
	private TextView keyWord;
	private TextView guide;
	/**
	 * Read from the "type" extra with default 0; it selects the title below and is forwarded
	 * unchanged to every follow-up screen.
	 */
	private int TYPE;
	private String title;
	/**
	 * Matches a single character in the CJK Unified Ideographs range U+4E00 to U+9FA5.
	 */
	private static Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_search);
		// Registered here and unregistered in onDestroy, so close events are received for the
		// whole lifetime of the screen.
		EventBus.getDefault().register(this);
		TYPE = getIntent().getIntExtra("type",0);
		commit = (Button) findViewById(R.id.commit);
		late_manule_et = (EditText) findViewById(R.id.late_manule_et);
		keyWord = (TextView) findViewById(R.id.keyWord);
		guide = (TextView) findViewById(R.id.guide);
		// Only the listed type values set a title; for any other value, title stays null and the
		// two labels keep their layout text.
		switch (TYPE){
			case 0:
				title="宿舍花名册";
				keyWord.setText("请输入姓名/学号/身份证号进行搜索：");
				guide.setText("搜索");
				break;
			case 1:
				title="报到登记";
				keyWord.setText("姓名/学号/身份证号进行搜索：");
				guide.setText("搜索");
				break;
			case 2:
				title="晚出晚归";
				keyWord.setText("请输入姓名/学号/身份证号进行搜索：");
				guide.setText("搜索");
				break;
			case 3:
				title="大宗物品";
				keyWord.setText("请输入姓名/学号/身份证号进行搜索：");
				guide.setText("搜索");
				break;
			case 5:
				title="学生借钥匙";
				keyWord.setText("请输入姓名/学号/身份证号进行搜索：");
				guide.setText("搜索");
				break;
            case 6:
				title="选择学生";
				keyWord.setText("请输入姓名/学号/身份证号进行搜索：");
				guide.setText("搜索");
				break;
			case 8:
				title="场馆预约";
				keyWord.setText("请输入姓名/学号/身份证号进行搜索：");
				guide.setText("搜索");
				break;
				case 9:
					title="违纪登记";
					keyWord.setText("请输入姓名/学号/身份证号进行搜索：");
					guide.setText("搜索");
					break;
		}
		enableBack(true, title);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Input is trimmed, so whitespace-only input is treated as empty and only shows
				// the toast.
				String name = late_manule_et.getText().toString().trim();
				if(!TextUtils.isEmpty(name)){
					search(name);
				}else {
					ToastUtils.showToastMiddle(ManualSearchActivity.this, 1, "输入内容不可以为空");
				}
			}
		});

		late_manule_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action triggers a search; returning false leaves the event
				// to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String name = late_manule_et.getText().toString().trim();
					if(!TextUtils.isEmpty(name)){
						search(name);
					}else {
						ToastUtils.showToastMiddle(ManualSearchActivity.this, 1, "输入内容不可以为空");
					}
				}
				return false;
			}
		});
	}
	// Input containing Chinese characters is treated as a name, otherwise as a number
	private void search(String name){
		// find() needs just one Chinese character anywhere, so "张3" goes to the name search while
		// "2021001" goes to the number search.
		if (pattern.matcher(name).find()){
			searchByName(name);
		}else {
			searchByNO(name);
		}
	}
	/**
	 * Looks up one user by card ID or number and checks connectivity first, which the name search
	 * does not do.
	 */
	private void searchByNO(final String loginPnoneNum) {
		if (!NetUtils.isNetEnable(this)) {
			ToastUtils.showToastMiddle(this, 2, getResources().getString(R.string.net_fail));
			return;
		}
		Map<String, String> map = new HashMap<>(16);
		map.put("token", AccountsHelper.with(this).getTOKEN());
		map.put("keyword", loginPnoneNum);

		OkHttpManager.getInstance().postRequest("https://admin.backend.example/user/getByCardIdOrNumber",new mCallBack<LateRegisterManuleBean>(){
			@Override
			protected void onFailure(Call call, IOException e) {
				super.onFailure(call, e);
			}

			@Override
			protected void onSuccess(Call call, okhttp3.Response response, LateRegisterManuleBean data) {
				super.onSuccess(call, response, data);
				// "000000" is the success code checked here; any other code shows the server's own
				// message.
				if ("000000".equals(data.getReturnCode())) {
					// A success code with no entity counts as no result.
					if (data.getParam()!=null&&data.getParam().getEntity()!=null) {
						SelectModeIntent.with(ManualSearchActivity.this).startIntent(TYPE,1,data.getParam().getEntity().getUserdetail().getId());
					} else {
						ToastUtils.showToastMiddle(ManualSearchActivity.this, 2, "查无结果");
					}
				} else {
					ToastUtils.showToastMiddle(ManualSearchActivity.this, 2, data.getReturnMsg());
				}
			}
		},map);
	}
	private void searchByName(final String loginPnoneNum) {
		Map<String, String> map = new HashMap<>(16);
		map.put("token", AccountsHelper.with(this).getTOKEN());
		map.put("keyword", loginPnoneNum);
		OkHttpManager.getInstance().postRequest("https://admin.backend.example/user/findByNameOrNumber",new mCallBack<ResponseEntity<Params<getUserByName>>>(){
			@Override
			protected void onFailure(Call call, IOException e) {
				super.onFailure(call, e);
			}

			@Override
			protected void onSuccess(Call call, okhttp3.Response response, ResponseEntity<Params<getUserByName>> getUserByNames) {
				super.onSuccess(call, response, getUserByNames);
				// Zero matches shows "no result", exactly one opens the next screen directly, and
				// two or more open the list screen to let the user choose.
				if (getUserByNames.getParam().getList().size()>0) {
					if(getUserByNames.getParam().getList().size()==1){
						SelectModeIntent.with(ManualSearchActivity.this).startIntent(TYPE,1,getUserByNames.getParam().getList().get(0).getUserId());
					}else {
						Intent intent=new Intent(ManualSearchActivity.this,StudentListActivity.class);
						// The list is passed through the intent as Serializable, together with
						// TYPE so the list screen can continue with the same mode.
						intent.putExtra("list", (Serializable) getUserByNames.getParam().getList());
						intent.putExtra("type",TYPE);
						startActivity(intent);
					}
				} else {
					ToastUtils.showToastMiddle(ManualSearchActivity.this, 2, "查无结果");
				}
			}
		},map);
	}
	/**
	 * Delivered on the main thread; the screen finishes only when the event accepts this class's
	 * name.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(CloseActivity activity) {
		if (activity.canClose("ManualSearchActivity")) {
			finish();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded so a second unregister, or one without registration, is skipped.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
