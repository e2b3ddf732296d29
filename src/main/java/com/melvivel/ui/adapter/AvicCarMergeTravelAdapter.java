/*
 * Binds merged-trip records to list rows and handles three row actions: copying the record number,
 * cancelling the merge and downloading its confirmation file. The cancel and download actions each
 * open a confirmation dialog. Its confirm button posts the saved login name and the row id through
 * JsonHttpController, with this adapter as the listener. Replies come back to onResponse keyed by
 * request code, 316 for cancel and 312 for download. The hosting Context must be an
 * AvicCarMergeTravelActivity, because the detail, refresh and token-expiry paths cast to it or
 * reach into it.
 */
package com.melvivel.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.activity.AvicCarBigJourneyDetailAcitivity;
import com.melvivel.activity.AvicCarDialogActivity;
import com.melvivel.activity.AvicCarDownLoadFileActivity;
import com.melvivel.activity.AvicCarMergeTravelActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarCommonBean;
import com.melvivel.bean.AvicCarDownLoadTrainFileBean;
import com.melvivel.bean.AvicCarMergeJourneyListBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvicCarMergeTravelAdapter extends BaseAdapter implements HttpHandler.HttpHandlerListener {
	private List<AvicCarMergeJourneyListBean.SubMergeTravelBean> list;
	private Context context;
	private AvicCarSharedPreference share;
	/**
	 * Id of the row that most recently sent a cancel or download request; the download-success
	 * callback reads it later, so it reflects the last request sent rather than the row that was
	 * tapped most recently.
	 */
	private String bigJourneyId;

	public AvicCarMergeTravelAdapter(List<AvicCarMergeJourneyListBean.SubMergeTravelBean> list, Context context) {
		this.list = list;
		this.context = context;
		// Gives access to the stored login name, which is sent as obtUserName with both requests.
		share = AvicCarSharedPreference.getInstance(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_merge_record_item, null);
			viewHolder.ccsqdTxv = (TextView) convertView.findViewById(R.id.ccsqd_no_txv);
			viewHolder.mergeTimeTxv = (TextView) convertView.findViewById(R.id.merge_time_txv);
			viewHolder.mergeCountTxv = (TextView) convertView.findViewById(R.id.merge_count_txv);
			viewHolder.nameTxv = (TextView) convertView.findViewById(R.id.chuchai_name_txv);
			viewHolder.departNameTxv = (TextView) convertView.findViewById(R.id.depart_name_txv);
			viewHolder.totalPriceTxv = (TextView) convertView.findViewById(R.id.total_money_txv);
			viewHolder.downLoadTxv = (TextView) convertView.findViewById(R.id.download_txv);
			viewHolder.detailTxv = (TextView) convertView.findViewById(R.id.travel_detail_txv);
			viewHolder.tipTxv = (TextView) convertView.findViewById(R.id.travel_no_tip_txv);
			viewHolder.lineView = convertView.findViewById(R.id.line);
			viewHolder.copyImv = (ImageView) convertView.findViewById(R.id.copy_imv);
			viewHolder.bxStateTxv = (TextView) convertView.findViewById(R.id.bx_state_txv);
			viewHolder.cancelTravelTxv = (TextView) convertView.findViewById(R.id.cancel_merge_txv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or blank evection number falls back to the confirmation number, and the label
		// above it changes to match; the copy button uses the same rule so the clipboard gets
		// exactly what is shown.
		if (list.get(position).getEvectionNo() == null || list.get(position).getEvectionNo().trim().equals("")) {
			viewHolder.tipTxv.setText("行程确认函号");
			viewHolder.ccsqdTxv.setText(list.get(position).getConfirmationNum());
		} else {
			viewHolder.tipTxv.setText("出差申请单号");
			viewHolder.ccsqdTxv.setText(list.get(position).getEvectionNo());
		}

		viewHolder.mergeTimeTxv.setText(list.get(position).getCreateDate());
		viewHolder.mergeCountTxv.setText(list.get(position).getMergeJourneyNum() + "条");
		viewHolder.nameTxv.setText(list.get(position).getPersonName());
		viewHolder.departNameTxv.setText(list.get(position).getDeptName());
		viewHolder.totalPriceTxv.setText("¥" + list.get(position).getTotalPrice());
		// 0 means the merge can still be cancelled, so the cancel button is shown; 1 hides it. Any
		// other value leaves both views as the recycled row last set them.
		Integer expenseState = list.get(position).getExpenseState();
		if (expenseState == 0) {
			viewHolder.bxStateTxv.setText("未报销");
			viewHolder.cancelTravelTxv.setVisibility(View.VISIBLE);
		} else if (expenseState == 1) {
			viewHolder.bxStateTxv.setText("已报销");
			viewHolder.cancelTravelTxv.setVisibility(View.GONE);
		}

		// Listeners are reassigned on every bind so that a recycled row view acts on its current
		// position, not on the row it showed before.
		viewHolder.copyImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboardManager = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if (list.get(position).getEvectionNo() == null
						|| list.get(position).getEvectionNo().trim().equals("")) {
					clipboardManager.setPrimaryClip(
							ClipData.newPlainText(null, list.get(position).getConfirmationNum()));
				} else {
					clipboardManager.setPrimaryClip(
							ClipData.newPlainText(null, list.get(position).getEvectionNo()));
				}
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});
		viewHolder.cancelTravelTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "2", false);
				builder.setMessage("确认要取消此行程合并？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						String obtUserName = share.getString("login_name");
						// Stored in the field, not only in a local variable, so that a later
						// download success can pass this id to the file viewer.
						bigJourneyId = list.get(position).getId() + "";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("obtUserName", obtUserName));
						params.add(new BasicNameValuePair("bigJourneyId", bigJourneyId + ""));

						// Request code 316 sends the reply to the cancel branch of onResponse.
						JsonHttpController.loginRequest(context, AvicCarMergeTravelAdapter.this,
								"https://booking.example/wsCommonJourney/cancelBigJourney", 316, params);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create(true).show();
			}
		});
		viewHolder.detailTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AvicCarBigJourneyDetailAcitivity.class);
				// Started for a result with request code 1 so the merge list activity can react
				// when the detail screen closes; this cast fails unless the context is that
				// activity.
				intent.putExtra("bigJourneyId", list.get(position).getId() + "");
				((AvicCarMergeTravelActivity) context).startActivityForResult(intent, 1);
			}
		});
		viewHolder.downLoadTxv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(context, "2", false);
				builder.setMessage("确认要下载此确认函？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						String obtUserName = share.getString("login_name");
						bigJourneyId = list.get(position).getId() + "";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("obtUserName", obtUserName));
						params.add(new BasicNameValuePair("bigJourneyId", bigJourneyId + ""));

						// Request code 312 sends the reply to the download branch of onResponse.
						JsonHttpController.loginRequest(context, AvicCarMergeTravelAdapter.this,
								"https://booking.example/wsCommonJourney/getDownloadBigJourneyConfirmationPath",
								312, params);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create(true).show();

			}
		});

		return convertView;
	}

	public class ViewHolder {
		TextView ccsqdTxv;
		TextView mergeTimeTxv;
		TextView mergeCountTxv;
		TextView nameTxv;
		TextView departNameTxv;
		TextView totalPriceTxv;
		TextView downLoadTxv;
		TextView detailTxv;
		TextView tipTxv;
		View lineView;
		ImageView copyImv;
		TextView bxStateTxv;
		TextView cancelTravelTxv;
	}

	@Override
	public void onResponse(int requestCode, int statusCode, String content, JSONObject json) {

		// A reply that contains a "msg" key is handled as a server failure, and only the generic
		// retry toast is shown.
		if (!json.has("msg")) {

			switch (requestCode) {
			case 312:
				AvicCarCommonBean bean = new Gson().fromJson(json.toString(), AvicCarCommonBean.class);
				if (bean != null) {
					String resultStr = bean.getCommonModel().getResultStr();
					Toast.makeText(context, resultStr, Toast.LENGTH_LONG).show();
					// When the token-refresh flag is set, nothing else is done and Tools.isExpire
					// takes over; otherwise state 1 means the path is ready.
					if (!bean.getCommonModel().isTokenRefreshState()) {
						if (bean.getCommonModel().getState() == 1) {
							// The server returns a path relative to the booking host, so the host
							// is put in front of it to make the full download address.
							String downLoadUrl = "https://booking.example" + bean.getCommonModel().getModel();
							if (downLoadUrl == null || downLoadUrl.equals("")) {
								Toast.makeText(context, "未找到该文件", Toast.LENGTH_SHORT).show();
								return;
							}
							String trimmedUrl = downLoadUrl.trim();
							// The file name is the text after the last slash, e.g. a model of
							// "/a/b/conf.pdf" gives "conf.pdf". It is also used to build the local
							// path once the download succeeds.
							final String fileName = trimmedUrl.substring(trimmedUrl.lastIndexOf("/") + 1);

							new DownLoadUtil().download(context, downLoadUrl, fileName, "zh/file", false,
									new DownLoadUtil.OnDownloadListener() {

										@Override
										public void onDownloadSuccess() {
											// Rebuilds the path that the "zh/file" target folder
											// and fileName given to download point to under
											// Tools.getFilePath.
											String filePath = Tools.getFilePath(context) + "/zh/file/" + fileName;
											if (filePath == null || filePath.equals("")) {
												Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show();
												return;
											}
											Intent intent = new Intent(context, AvicCarDownLoadFileActivity.class);
											// Type "6" and the journey id tell the viewer activity
											// which kind of document this PDF is and which merged
											// trip it belongs to.
											intent.putExtra("type", "6");
											intent.putExtra("pdfPath", filePath);
											intent.putExtra("journeyId", bigJourneyId);
											context.startActivity(intent);

										}

										@Override
										public void onDownloading(int progress) {
										}

										// Progress and failure callbacks are empty, so a failed
										// download shows no message beyond the earlier resultStr
										// toast.
										@Override
										public void onDownloadFailed() {
										}
									});
						} else {
							Toast.makeText(context, resultStr, Toast.LENGTH_SHORT).show();
							return;
						}

					} else {
						Tools.isExpire((AvicCarMergeTravelActivity) context);
					}
				}
				break;
			case 316:
				AvicCarDownLoadTrainFileBean temp = new Gson().fromJson(json.toString(),
						AvicCarDownLoadTrainFileBean.class);
				if (temp != null) {
					String resultStr = temp.getCommonModel().getResultStr();
					if (!temp.getCommonModel().isTokenRefreshState()) {
						// Reloads the list through the activity's static list view so that a
						// cancelled merge disappears; this runs whenever the token is still valid,
						// whatever the reply state.
						AvicCarMergeTravelActivity.mergeListView.doPullRefreshing(true, 0);
						Toast toast = Toast.makeText(context, resultStr, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Tools.isExpire((AvicCarMergeTravelActivity) context);
					}
				}
				break;
			default:
				break;
			}

		} else {
			Toast.makeText(context, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}

	}
}
