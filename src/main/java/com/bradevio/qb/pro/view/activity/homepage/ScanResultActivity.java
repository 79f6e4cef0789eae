/*
 * Shows the outcome of a scanned invite or coupon code, using only values passed in the launching
 * intent. onCreate inflates the layout, binds the views through ButterKnife and keeps the intent,
 * then runs initView and initDate in that order. initView picks the title and the success and
 * failure texts by whether the NAME extra is "invite". initDate then shows the success or failure
 * layout according to the status extra and fills the matching detail views.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.util.LoadImageUtil;

/**
 * 扫描二维码结果
 *
 */
public class ScanResultActivity extends BaseActivity {

    //提示语：扫描邀请码/优惠券失败
    @InjectView(R.id.scan_fail_text)
    TextView failText;
    //扫描成功布局
    @InjectView(R.id.scan_success_layout)
    LinearLayout successLayout;
    //提示语：扫描邀请码/优惠券成功
    @InjectView(R.id.scan_success_text)
    TextView successText;
    //扫描失败布局
    @InjectView(R.id.scan_fail_layout)
    LinearLayout failLayout;
    //返回
    @InjectView(R.id.img_back)
    ImageView back;
    //intent
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        // Stored before both init calls, which read every extra through this field.
        intent = getIntent();
        initView();
        // Must come after initView: on failure initDate overwrites the title that initView set, so
        // swapping the two would leave a success title above the failure layout.
        initDate();
    }

    //初始化数据
    private void initDate() {
        // Only the exact string "1" counts as success; a missing status extra or any other value
        // takes the failure branch, which also shows the msg extra as a toast.
        if ("1".equals(intent.getStringExtra("status"))) {
            failLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            // Any NAME other than "invite", including none, is treated as a coupon, matching the
            // choice made in initView.
            if ("invite".equals(intent.getStringExtra("NAME"))) {
                findViewById(R.id.invite_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.invite_name)).setText(intent.getStringExtra("ename"));
                ((TextView) findViewById(R.id.invite_rewards)).setText(intent.getStringExtra("rewards"));
                LoadImageUtil.loadImageByVolley(findViewById(R.id.invite_img), intent.getStringExtra("img"), this);
            } else {
                findViewById(R.id.coupon_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.coupon_name)).setText(intent.getStringExtra("cname"));
                ((TextView) findViewById(R.id.coupon_merchant)).setText("商家：" + intent.getStringExtra("ename"));
                ((TextView) findViewById(R.id.coupon_use_date)).setText("使用时间：" + intent.getStringExtra("date"));
                LoadImageUtil.loadImageByVolley(findViewById(R.id.coupon_img), intent.getStringExtra("img"), this);
            }
        } else {
            ((TextView) findViewById(R.id.txt_title)).setText(R.string.invite_fail);
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            Utils.showShortToast(this,intent.getStringExtra("msg"));
        }
    }

    /**
     * 加载View
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        if ("invite".equals(intent.getStringExtra("NAME"))) {
            ((TextView) findViewById(R.id.txt_title)).setText(R.string.invite_success);
            failText.setText(R.string.scan_invite_fail);
            successText.setText(R.string.scan_invite_success);
        } else {
            ((TextView) findViewById(R.id.txt_title)).setText(R.string.scan_success);
            failText.setText(R.string.scan_coupon_fail);
            successText.setText(R.string.scan_coupon_success);
        }
    }

    //点击返回图片
    @OnClick(R.id.img_back)
    protected void cancelThis() {
        // Reached from the back image through the injector's debounced listener; closing goes
        // through the shared Utils helper.
        Utils.finish(ScanResultActivity.this);
    }

}
