/*
 * Shows the user's invite card: nickname, avatar, region, invite totals and an invite QR code,
 * with a title link to the invitation record list. onCreate runs initView first because it creates
 * sPreferences, computes the QR cache path and sets isQRImgExist, and initDate and location then
 * read these. initDate and location send two separate posts keyed by the stored uid. The first
 * fills in the invite totals and builds the QR image only when no cached file was found. The
 * second fills in the region while a progress dialog is shown.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.InviteCodeEntity;
import com.bradevio.qb.pro.model.UserInfoEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.CircleImageView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的邀请码
 * 
 *
 */
public class MyInviteCodeActivity extends BaseActivity{

	@InjectView(R.id.my_invite_name)
	TextView nickname;
	@InjectView(R.id.my_invite_bonus_total)
	TextView bonusTotal;
	@InjectView(R.id.my_invite_invitation_total)
	TextView invitationTotal;
	@InjectView(R.id.my_invite_head)
	CircleImageView headImg;
	@InjectView(R.id.my_invite_area)
	TextView area;
	@InjectView(R.id.my_invite_qr_code)
	ImageView qrImg;
	
	@InjectView(R.id.txt_title_right)
	TextView right;
	@InjectView(R.id.img_back)
	ImageView back;
	
	/**
	 * Per-user QR cache file in the app's private files directory; it is set in initView.
	 */
	private String path;
	/**
	 * Becomes true once a cached QR bitmap is decoded in initView, which stops initDate from
	 * rebuilding and resaving it.
	 */
	private boolean isQRImgExist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite_code);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		initDate();
		location();
	}

	/**
	 * 获取该用户地理区域名称
	 */
	private void location() {
		if (!hasNet()) {
			Utils.showLongToast(this, getResources().getString(R.string.netError));
			return;
		}
		progressDialog.show();
		MapParams map=new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
		IRequest.post(this, "https://api.app.example/user/info", map.toMap(), new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				// The dialog is dismissed on both success and error so it never stays up; a status
				// other than 1 leaves the region text unchanged.
				progressDialog.dismiss();
				BaseEntity<UserInfoEntity> entity= BaseEntity.fromJson(json,UserInfoEntity.class);
				if(entity.getStatus()==1){
					UserInfoEntity userInfoEntity=entity.getData();
					// Joins province and city with one space; for example, province A and city B
					// give "A B".
					area.setText(userInfoEntity.getProvince()+" "+userInfoEntity.getCity());
				}
			}
			
			@Override
			public void requestError(VolleyError e) {
				progressDialog.dismiss();
			}
		});
	}

	private void initDate() {
		if (!hasNet()) {
		Utils.showLongToast(this, getResources().getString(R.string.netError));
		return;
		}
		MapParams map=new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")+""));
		IRequest.post(this, "https://api.app.example/activity/invite-code", map.toMap(), new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				BaseEntity<InviteCodeEntity> entity= BaseEntity.fromJson(json,InviteCodeEntity.class);
				if(entity.getStatus()==1){
					InviteCodeEntity inviteEntity=entity.getData();
					bonusTotal.setText(inviteEntity.getInvite_rewards());
					invitationTotal.setText(inviteEntity.getInvite_person());
					if(isQRImgExist){
						//do nothing
					}else{
						// The QR is encoded from the invite_qrcode string and written to path, so
						// the next visit loads the file instead.
						Bitmap bitmap=BitmapUtil.Create2DCode(inviteEntity.getInvite_qrcode());
						qrImg.setImageBitmap(bitmap);
						BitmapUtil.saveBitmap(path, bitmap);
					}
				}
			}
			
			@Override
			public void requestError(VolleyError e) {
			}
		});
	}

	private void initView() {
		back.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		right.setText(getResources().getString(R.string.invitation_record));
		TextView title=findViewById(R.id.txt_title);
		title.setText(R.string.invite_friends2);
		sPreferences=new SPreferences(this, "bradevio");
		// An intent NAME extra takes priority; without one, the nickname stored in preferences is
		// used.
		if(!Utils.isEmpty(getIntent().getStringExtra("NAME"))){
			nickname.setText(getIntent().getStringExtra("NAME"));
		}else{
			nickname.setText(sPreferences.getValue("nickname"));
		}
		// When offline or when there is no head URL extra, the avatar is decoded from the string
		// stored under head in preferences; otherwise it is loaded from the URL.
		if(!hasNet() || Utils.isEmpty(getIntent().getStringExtra("head"))){
			headImg.setImageBitmap(BitmapUtil
					.getBitmapFromString(sPreferences.getValue("head")));
		}else{
			LoadImageUtil.loadImageByVolley(headImg, getIntent().getStringExtra("head"), this);
		}
		//查看我邀请的二维码是否已经存在
		path=getFilesDir().getAbsolutePath()+"/invite_qr_"+sPreferences.getValue("uid")+".png";
		// For uid 42, path is <files dir>/invite_qr_42.png; decodeFile returns null when no such
		// file exists, which leaves isQRImgExist false.
		Bitmap bitmap=BitmapFactory.decodeFile(path);
		if(bitmap!=null){
			qrImg.setImageBitmap(bitmap);
			isQRImgExist=true;//存在
		}
	}
	
	@OnClick(R.id.txt_title_right)
	protected void toInvitationRecord() {//邀请记录
		// Opens the record list with no extras; that screen reads uid from its own preferences.
		Utils.start_Activity(this, MyInvitationRecordActivity.class, new BasicNameValuePair[]{});

	}
	
	@OnClick(R.id.img_back)
	protected void backToMine() {
		Utils.finish(this);
	}
}
