/*
 * Lets the user rate a customer after an order. initData uses the order id passed under ORDER_ID
 * to fetch the customer's name, message, order time and candidate tags, and initTags turns the
 * tags into checkable chips. Chip clicks keep tagList, the selected tag ids, in step with each
 * chip's checked state, capped at five. pjConsumer validates the optional free-text name and posts
 * it together with the order id and the selected tag ids.
 */
package com.brarania.dzzsjs.activity.order;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.PJConsumerInfo;
import com.brarania.dzzsjs.custom.FlowLayout;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class PJConsumerActivity extends BaseActivity {

	public static final String ORDER_ID = "order_id";
	@Bind(R.id.consumer_name)
	TextView consumerName;
	@Bind(R.id.start_time)
	TextView startTime;
	@Bind(R.id.consumer_message)
	TextView consumerMessage;
	@Bind(R.id.fl_container)
	FrameLayout flContainer;
	@Bind(R.id.et_input)
	EditText etInput;
	/**
	 * Set in initData and reused by pjConsumer, so the commit goes to the same order that was
	 * loaded.
	 */
	private String orderId;
	/**
	 * Ids of checked chips in click order; holds at most five and is sent as markId.
	 */
	private List<String> tagList = new ArrayList<>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pj_consumer);
		ButterKnife.bind(this);
	}


	@Override
	protected void initData() {
		HashMap<String, String> params = new HashMap<>();
		orderId = getIntent().getStringExtra(ORDER_ID);
		params.put("orderId",orderId);
		UIUtils.showTestToast(orderId);
		String url = Constants.PJ_CONSUMER;
		RequestManager.request(url, PJConsumerInfo.class, params, new RequestManager.OnResponseListener<PJConsumerInfo>() {
			@Override
			public void onResponse(PJConsumerInfo info) {
				consumerName.setText(info.getClientName());
				consumerMessage.setText(info.getMessage());
				startTime.setText(info.getOrderTime());
				initTags(info.getMarkList());
			}
		});
	}

	public void pjConsumer(View v){
		String name = etInput.getText().toString().trim();
		String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(name);
		// find() matches anywhere, so a single listed ASCII or full-width punctuation mark in the
		// trimmed input blocks the whole submission with a toast, and nothing is sent.
		if (m.find()) {
			UIUtils.showToast("不得输入标点符号");
		}else{
			JSONArray array = new JSONArray();
			for (int i=0;i<tagList.size();i++){
				array.put(tagList.get(i));
			}
			HashMap<String, String> params = new HashMap<>();
			// An empty name is left out of the request rather than sent as an empty string.
			if(name.length() > 0){
				params.put("name",name);
			}
			params.put("orderId",orderId);
			// Selected ids go as a JSON array string, e.g. ids 3 and 7 give ["3","7"]; with no
			// chip checked it is [].
			params.put("markId",array.toString());
			String url = Constants.PJ_CONSUMER_COMMIT;
			RequestManager.request(url, BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
				@Override
				public void onResponse(BaseInfo baseInfo) {
					// Any response shows the success toast and closes the screen; the status is
					// not read.
					UIUtils.showToast("评价成功!");
					finish();
				}
			});
		}

	}

	private void initTags(List<PJConsumerInfo.MarkListEntity> markList) {
		FlowLayout mSelectTaglayout = new FlowLayout(this);
		int layoutPadding = UIUtils.dip2px(10);
		mSelectTaglayout.setHorizontalSpacing(layoutPadding);
		mSelectTaglayout.setVerticalSpacing(layoutPadding);
		int textPaddingV = UIUtils.dip2px(4);
		int textPaddingH = UIUtils.dip2px(7);
		if (markList != null && markList.size() > 0) {
			for (int i = 0; i < markList.size(); i++) {
				String text = markList.get(i).getContent();
				CheckedTextView tv = new CheckedTextView(UIUtils.getContext());
				tv.setBackgroundResource(R.drawable.selector_tag_check_bg);
				tv.setEllipsize(TextUtils.TruncateAt.END);
				// The tag id rides on the view so the click handler can add it to or remove it
				// from tagList.
				tv.setTag(markList.get(i).getId());
				tv.setSingleLine(true);
				tv.setChecked(false);
				tv.setTextColor(UIUtils.getColorStateList(R.color.selector_tag_check_color));
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(textPaddingH, textPaddingV, textPaddingH + textPaddingH, textPaddingV);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v instanceof CheckedTextView) {
							CheckedTextView ctv = (CheckedTextView) v;
							if (ctv.isChecked()) {
								tagList.remove((String) ctv.getTag());
								ctv.setChecked(false);
							} else {
								// With five already selected, an unchecked chip stays unchecked
								// and only a toast appears; unchecking always works, which frees a
								// slot.
								if (tagList.size() < 5) {
									tagList.add((String) ctv.getTag());
									ctv.setChecked(true);
								} else {
									UIUtils.showToast("标签最多选择5个");
								}
							}
						}
					}
				});
				tv.setText(text);
				mSelectTaglayout.addView(tv);
			}
		}
		flContainer.addView(mSelectTaglayout);
	}
}
