/*
 * Shows a post's comments as one flat list and lets the user reply to or report them. On view
 * creation it reads the link, cookie and post id from SharedPrefUtil, then asks the server whether
 * reporting is enabled and, only if that call reports status "ok", fetches the moderated comment
 * ids; both results go to the adapter. Loading is driven by HipFragment: startRefresh calls
 * refreshData, which queues a DealCommentRequest. Coming back from the reply screen, or pressing
 * back when not in comment mode, first evicts the cached comment feed so the reload reaches the
 * network.
 */
package com.selmerel.android.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmerel.android.Activity.ReplyActivity;
import com.selmerel.android.Adapter.HipCommentsAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.Api.DealCommentRequest;
import com.selmerel.android.Database.DataApplication;
import com.selmerel.android.R;
import com.selmerel.android.utils.CommentItemNew;
import com.selmerel.android.utils.GeneralResponse;
import com.selmerel.android.utils.SharedPrefUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class CommentListFragment extends HipFragment {

	/**
	 * onActivityResult below reloads for any request code and result, not only for this one.
	 */
	public static final int REQUEST_REPLY = 98;
	private ListView commentList;
	private LinearLayout nocommentlayout;
	private HipCommentsAdapter adapter;
	private SharedPrefUtil helper;
	private String detailLink;
	private String cookieId;
	private int postId;
	private String from;
	private String value;
	/**
	 * Final because the adapter holds this same list; it is cleared and refilled in place rather
	 * than replaced.
	 */
	private final ArrayList<String> moderatedCommentsList = new ArrayList<>();
	/**
	 * Reporting starts enabled and stays so until the status call returns a value.
	 */
	private boolean reportEnabled = true;


	public CommentListFragment() {
		super(R.layout.fragment_comment_list, "Comments");
	}

	@Override
	public void viewCreated(View view) {
		commentList = (ListView) view.findViewById(R.id.listview);
		nocommentlayout = (LinearLayout) view.findViewById(R.id.nocomment_layout);
		ImageView reply = (ImageView) view.findViewById(R.id.reply);
		ImageView back = (ImageView) view.findViewById(R.id.back);
		adapter = new HipCommentsAdapter(getHipActivity(), this, this, reportEnabled, moderatedCommentsList);
		commentList.setAdapter(adapter);
		commentList.setOnItemClickListener(adapter);
		commentList.setDivider(null);

		// All post context comes from shared preferences, so the screen that opens this fragment
		// must have saved link, cookie and postid first.
		helper = SharedPrefUtil.getInstance();
		detailLink = helper.getString("link");
		Log.e("@#@#@","get detail link"+detailLink);
		cookieId = helper.getString("cookie");
		helper.getBoolean("login");
		postId = helper.getInt("postid");
		// The authority key is written as "comment" just before it is read into from, which
		// decides the back button's path.
		helper.saveString("authority","comment");
		from = helper.getString("authority");
		value = helper.getString(SharedPrefUtil.VALUE);

		// Asynchronous; the adapter gets report status and moderated ids later, after it is
		// already attached.
		checkCommentReportStatus();

		reply.setVisibility(View.VISIBLE);
		reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The list stays open under the reply screen and reloads when it comes back.
				Intent intent = new Intent(getContext(), ReplyActivity.class);
				intent.putExtra("cookieid",cookieId);
				intent.putExtra("post",postId);
				intent.putExtra("link",detailLink);
				intent.putExtra("text","comment");
                helper.saveString("authority","comment");
				startActivityForResult(intent, REQUEST_REPLY);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
              // In comment mode back closes the hosting activity; otherwise it evicts the cached
              // feed and reloads in place.
              if(from.equalsIgnoreCase("comment")){
				  getActivity().finish();
			  }else{
				  DataApplication app = (DataApplication) getHipActivity().getApplication();
				  app.removeCachedItem(DealCommentRequest.linkToFeedUrl(detailLink));
				  startRefresh();
			  }
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Refresh runs after super so the base class has already set the screen title.
		startRefresh();
	}

	@Override
	public void refreshData() {
		showLoader();
		queueRequest(new DealCommentRequest(detailLink, new Response.Listener<DealCommentRequest.DealCommentResult>() {
			@Override
			public void onResponse(DealCommentRequest.DealCommentResult result) {
				final ArrayList<CommentItemNew> itemsNew = new ArrayList<>();
				// getChildren receives the same list, so whatever it adds follows its parent and
				// precedes the next top-level comment.
				for (CommentItemNew cin : result.CommentItems) {
					itemsNew.add(cin);
					cin.getChildren(itemsNew);
				}
				// An empty result swaps the list for the no-comments layout; any later non-empty
				// load swaps them back.
				if(itemsNew.size() == 0) {
					nocommentlayout.setVisibility(View.VISIBLE);
					commentList.setVisibility(View.GONE);
				} else  {
					nocommentlayout.setVisibility(View.GONE);
					commentList.setVisibility(View.VISIBLE);
				}
				adapter.replaceItems(itemsNew);
				hideLoader();
				onRefreshCompleted();
				// The response can arrive after the fragment is detached, when getActivity returns
				// null.
				FragmentActivity activity = getActivity();
				if (activity != null) {
					activity.supportInvalidateOptionsMenu();
				}
			}
		}));
	}

	/**
	 * Hides the loader before the base class marks the refresh as finished on the activity.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		hideLoader();
		super.onErrorResponse(error);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((DataApplication) getHipActivity().getApplication()).removeCachedItem(DealCommentRequest.linkToFeedUrl(detailLink));
		startRefresh();
	}

	@Override
	public void reportComment(String commentId) {
		showLoader();
		Log.e("TEST_CHECk", "commentID: " + commentId);
		Apiclient.apiInteface(cookieId).reportComment("report_comment", commentId).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				hideLoader();
				// Non-success HTTP responses only hide the loader, with no message to the user.
				if (response.isSuccessful()) {
					GeneralResponse generalResponse = new GeneralResponse(response);
					try {

						showToast(generalResponse.getResponse().getString("message"));
						// Only an "ok" status reloads the list.
						if (generalResponse.getResponse().getString("status").equals("ok")) {
								// refreshData is called directly, so the refresh timestamp kept by
								// startRefresh is not updated.
								refreshData();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				showToast(t.getMessage());
				hideLoader();
			}
		});
	}

	@Override
	public void checkCommentReportStatus() {
		Apiclient.apiInteface(cookieId).checkReportStatus("comment_report_status").enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					GeneralResponse generalResponse = new GeneralResponse(response);
					try {
						if(generalResponse.getResponse().getString("status").equals("ok")) {
							// Moderated ids are fetched only after an "ok" status; a failed or
							// non-ok status leaves the list unchanged.
							reportEnabled = generalResponse.getResponse().getBoolean("enabled");
							adapter.updateReportStatus(reportEnabled);
							Log.e("TEST_CHECK", "onResponse: " + reportEnabled);
							getModeratedComments();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				showToast(t.getMessage());
			}
		});
	}

	@Override
	public void getModeratedComments() {
		showLoader();
		// Clearing first keeps ids from a previous fetch from being counted twice when the list is
		// refilled.
		if (!moderatedCommentsList.isEmpty()) {
			moderatedCommentsList.clear();
		}
		Apiclient.apiInteface(cookieId).getModeratedComments("moderated_comments").enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				hideLoader();
				// The adapter is handed the just-cleared list before parsing and told again once
				// it is filled.
				adapter.updateModeratedCommentList(moderatedCommentsList);
				if (response.isSuccessful()) {
					GeneralResponse generalResponse = new GeneralResponse(response);
					try {
						if(generalResponse.getResponse().getString("status").equals("ok")) {
							JSONArray resultArray = generalResponse.getResponse().getJSONArray("items");

							for(int i=0;i<resultArray.length();i++){
								JSONObject jsonObject = resultArray.getJSONObject(i);
								String commentId = jsonObject.getString("comment_ID");
								moderatedCommentsList.add(commentId);
							}
							adapter.updateModeratedCommentList(moderatedCommentsList);
							// Calling this twice is harmless because hideProgress returns early
							// once the dialog reference is null.
							hideLoader();
							Log.e("TEST_CHECK", "moderatedCommentList: " + moderatedCommentsList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				showToast(t.getMessage());
				hideLoader();
			}
		});
	}

	@Override
	public void showLoader() {
		// BaseFragment keeps a single static dialog, so overlapping loaders from refresh and
		// moderation share it and the first hide dismisses it for both.
		BaseFragment.showProgress(getContext());
	}

	@Override
	public void hideLoader() {
		BaseFragment.hideProgress();
	}

	void showToast(String message) {
		// Uses the list's context, so it only works after viewCreated has assigned commentList.
		Toast.makeText(commentList.getContext(), message, Toast.LENGTH_SHORT).show();
	}


}
