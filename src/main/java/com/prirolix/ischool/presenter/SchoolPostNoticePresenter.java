/*
 * Validates and submits a new school notice for the current user's school. The API is obtained in
 * onStart, so Schoolsubmit must not run before onStart. Input is checked first, then loading is
 * shown, and then a type, grade and class are worked out from the user's roles before the request
 * is sent. A successful response tells the view to close out with submitSuccess.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolPostNoticeView;

public class SchoolPostNoticePresenter extends BasePresenter2<SchoolPostNoticeView> {

	private SchoolApi api;
	String type,gradeid,classesid;

	@Override
	public void onStart() {
		api = getApi(SchoolApi.class);
	}

	public void Schoolsubmit(String title,String content){
		if (checkUserInput(title,content)){
			view.showLoading();
			// The role checks are independent ifs, not else-ifs, so a user with several roles gets
			// the values of the last matching check. For example, a manager who is also a teacher
			// ends with type "0" plus the grade and class IDs.
			if (UserHelper.isManager()){
				type = "0";
				gradeid ="";
				classesid = "";
			}
			if (UserHelper.isMaster()){
				type = "7";
				gradeid = UserHelper.getGtitleId();
				classesid ="";
			}
			if (UserHelper.isHeadTeacher() || UserHelper.isTeacher())
			{
				type = "0";
				gradeid = UserHelper.getGtitleId();
				classesid = String.valueOf(UserHelper.getClassId());
			}
			api.addSchoolNotice(String.valueOf(UserHelper.getSchoolId()),title,content)
					.compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
					.subscribe(new ResponseSubscriber<BaseData>(view){
						@Override
						public void success(BaseData data) {
							view.submitSuccess();
						}
					});
		}
	}

	/**
	 * Returns false after showing a toast when the title is empty, or when the content is empty or
	 * longer than 200 characters. For example, 201 characters fails and exactly 200 passes.
	 */
	public boolean checkUserInput(String title,String content) {
		if (TextUtils.isEmpty(title)) {
			view.showToastMessage(R.string.pn_title);
			return false;
		}

		if (TextUtils.isEmpty(content) || content.length() >200) {
			view.showToastMessage(R.string.pn_detail_err);
			return false;
		}

		return true;

	}

}
