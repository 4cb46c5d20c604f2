/*
 * Shows one borrow-key record and, when editing is allowed, records its return. onCreate reads the
 * key id and edit flag, enables or hides the remark field, the returner picker and the submit
 * button, and loads the record only if the network is available. The returner defaults to the
 * borrower unless a StudentBaseInfo event sets another name and id. saveReturnerData posts the
 * returner and remark, and on success sets a result and posts MessageEvent(7) so the room list
 * reloads.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.SelectModeActivity;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRoomSpecificKeyBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BorrowKeySpecificDetailActivity extends BaseBackActivity implements View.OnClickListener {
	
		private TextView name;
		private TextView time;
		private ImageView return_img;
		private TextView back_name;
		private TextView back_time;
		private TextView submitter;
		private TextView submitter2;
		private EditText remark;
		private BorrowKeyRoomSpecificKeyBean mListBean;
		private Button commit;
		private ImageView back;
		/**
		 * The value -1 means no returner has been picked, and saveReturnerData then falls back to
		 * the borrower.
		 */
		private int backUserId = -1;
		private int mKeyId;
		private String token;
		private boolean canEdit;
		private Unbinder unBinder;
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_borrow_key_specific_detail);
			// Defaults to true when the extra is missing. The room list passes false for records
			// whose status is already set.
			canEdit = getIntent().getBooleanExtra("canEdit", true);
			EventBus.getDefault().register(this);
			unBinder = ButterKnife.bind(this);
			token = AccountsHelper.with(this).getTOKEN();
			mKeyId = getIntent().getIntExtra("keyId", 0);
			time = findViewById(R.id.time);
			back_time = findViewById(R.id.back_time);
			name = findViewById(R.id.name);
			back_name = findViewById(R.id.back_name);
			return_img = findViewById(R.id.return_img);
			remark = findViewById(R.id.remark);
			commit = findViewById(R.id.commit);
			back = findViewById(R.id.back);
			submitter = findViewById(R.id.submitter);
			submitter2 = findViewById(R.id.submitter2);
			
			return_img.setOnClickListener(this);
			commit.setOnClickListener(this);
			back.setOnClickListener(this);
			
			if (canEdit) {
				remark.setEnabled(true);
				return_img.setVisibility(View.VISIBLE);
				commit.setVisibility(View.VISIBLE);
			} else {
				remark.setEnabled(false);
				return_img.setVisibility(View.GONE);
				commit.setVisibility(View.GONE);
			}
			
			// Without a network the record is never loaded, so mListBean stays null and commit
			// does nothing.
			if (NetUtils.isNetEnable(this)) {
				getRoomKeyInfo();
			}
		}
		
		private void getRoomKeyInfo() {
			Map<String, String> paramMap = new HashMap<>(16);
			paramMap.put("token", token);
			paramMap.put("id", String.valueOf(mKeyId));
			
			OkHttpManager.getInstance().postRequest("https://admin.apartment.example/apartment/borrowKeyRecord/findById", new mCallBack<ResponseEntity<Param<BorrowKeyRoomSpecificKeyBean>>>() {
				@Override
				protected void onFailure(Call call, IOException e) {
					super.onFailure(call, e);
				}
				
				@Override
				protected void onSuccess(Call call, Response response, ResponseEntity<Param<BorrowKeyRoomSpecificKeyBean>> beanBase) {
					super.onSuccess(call, response, beanBase);
					mListBean = beanBase.getParam().getEntity();
					if (mListBean != null) {
						name.setText(mListBean.getUserName());
						time.setText(mListBean.getAddTime());
						submitter.setText(mListBean.getAddUserName());
						// The returner and last-updater names overwrite the layout text only when
						// they are non-empty.
						if (mListBean.getBackUserName() != null && !mListBean.getBackUserName().equals("")) {
							back_name.setText(mListBean.getBackUserName());
						}
						if (mListBean.getLastUpdateUserName() != null && !mListBean.getLastUpdateUserName().equals("")) {
							submitter2.setText(mListBean.getLastUpdateUserName());
						}
						// An editable record proposes the current time as its return time. A
						// read-only record shows the stored return time, or an empty string when
						// that time is null or empty, along with its stored note.
						if (canEdit) {
							back_time.setText(TimeUtils.getCurrentTime_Today());
							remark.setHint("填写备注");
						} else {
							back_time.setText(mListBean.getBackTime() != null && !mListBean.getBackTime().equals("") ? mListBean.getBackTime() + "" : "");
							remark.setText(mListBean.getNote());
						}
					}
				}
			}, paramMap);
		}
		
		private void saveReturnerData() {
			// A commit pressed before the record has loaded is ignored.
			if (mListBean == null) {
				return;
			}
			LoadingDialog dialog = new LoadingDialog(this, "登记");
			dialog.show();
			// When no student was picked, the borrower's name and id are used. The name is written
			// into back_name first so that the backUserName sent below matches backUserId.
			if (backUserId == -1) {
				back_name.setText(mListBean.getUserName());
				backUserId = mListBean.getUserId();
			}
			
			Map<String, String> paramMap = new HashMap<>(16);
			paramMap.put("token", AccountsHelper.with(this).getTOKEN());
			paramMap.put("id", String.valueOf(mListBean.getId()));
			paramMap.put("backUserId", backUserId + "");
			// The name is read from the TextView, so it is whatever the picker event or the
			// fallback last wrote there.
			paramMap.put("backUserName", back_name.getText().toString() + "");
			paramMap.put("note", remark.getText().toString().trim());
			
			OkHttpManager.getInstance().postRequest("https://admin.apartment.example/apartment/borrowKeyRecord/back", new mCallBack<ResponseEntity<Param<BorrowKeyRoomSpecificKeyBean>>>() {
				@Override
				protected void onFailure(Call call, IOException e) {
					super.onFailure(call, e);
					CallBackData.doCallBack(false);
				}
				
				@Override
				protected void onSuccess(Call call, Response response, ResponseEntity<Param<BorrowKeyRoomSpecificKeyBean>> beanBase) {
					super.onSuccess(call, response, beanBase);
					// Only this exact return code counts as success. Any other code reports the
					// server message and skips the result and the event.
					if (!"000000".equals(beanBase.getReturnCode())) {
						CallBackData.doCallBackRegister(beanBase.getReturnMsg());
						return;
					}
					setResult(1);
					// Posting type 7 makes BorrowKeyRoomDetailActivity reset and reload its list.
					EventBus.getDefault().post(new MessageEvent(7));
					CallBackData.doCallBack(true);
				}
			}, paramMap);
		}
		
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void Event(StudentBaseInfo event) {
			// Sets the returner to the picked student. Because backUserId is no longer -1
			// afterwards, the borrower fallback is skipped.
			back_name.setText(event.getUserdetail().getRealName());
			backUserId = event.getUserdetail().getId();
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			unBinder.unbind();
			// Unregistering is guarded so it runs only while this activity is still registered.
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		}
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.return_img:
					Intent intent = new Intent(this, SelectModeActivity.class);
					// Opens the selection screen with type 6. The returner changes only when a
					// StudentBaseInfo event arrives.
					intent.putExtra("type", 6);
					startActivity(intent);
					break;
				case R.id.commit:
					saveReturnerData();
					break;
			}
		}
}
