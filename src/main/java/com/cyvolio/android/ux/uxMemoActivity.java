package com.cyvolio.android.ux;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.activity.ACT15_MemoAdapter;
import com.cyvolio.android.data.CMEMO_ITEM;
import com.cyvolio.android.data.CPK_GET_MEMO_RSP;
import com.cyvolio.android.data.CPK_SEND_MEMO_REQ;
import com.cyvolio.android.data.CPK_SEND_MEMO_RSP;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.task.MemoDetailTask;

import java.util.Arrays;
import java.util.Locale;

// memo box: the list, one memo, a new memo
public class uxMemoActivity extends SceneBase implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mListView = null;
	/** sender of the memo asked for, shown with its text */
	private String mSender = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_memo);

		setTitleName(getString(R.string.uxmain_memo));

		View v = findViewById(R.id.lvMemo);
		if (v != null && v instanceof ListView) {
			mListView = (ListView)v;
			mListView.setOnItemClickListener(this);
		}

		int[] btnIds = { R.id.btnMemoWrite, R.id.btnMemoList, R.id.btnMemoSend, R.id.btnMemoCancel };
		for (int id : btnIds) {
			setViewOnClickListener(id, this);
		}

		showPanel(R.id.llMemoList);
	}

	@Override
	protected void OnReadyCompleted() {
		super.OnReadyCompleted();
		requestList();
	}

	private void requestList() {
		showLoading(true, getString(R.string.loading));
		TygemApp.gRoot.SCMD_GET_MEMO_LIST();
	}

	private void showPanel(int panelId) {
		int[] panels = { R.id.llMemoList, R.id.llMemoRead, R.id.llMemoWrite };
		for (int id : panels) {
			setVisibilityView(id, id == panelId ? View.VISIBLE : View.GONE);
		}
	}

	private boolean isPanelShown(int panelId) {
		View v = findViewById(panelId);
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	// TygemRoot: the list is in TygemManager (newest first)
	public void OnRecvUserMemoList() {
		showLoading(false, null);

		CMEMO_ITEM[] memos = TygemManager.getInstance().get_memoInfo();
		// the adapter only appends, so each list gets a new one
		ACT15_MemoAdapter adapter = new ACT15_MemoAdapter(this);
		if (memos != null) {
			adapter.addItems(Arrays.asList(memos));
		}
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}

		setVisibilityView(R.id.tvMemoEmpty, adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	// TygemRoot: the memo asked for
	public void OnRecvUserMemo(CPK_GET_MEMO_RSP memo) {
		MemoDetailTask task = new MemoDetailTask();
		task.setActivity(this);
		task.setSender(mSender);
		task.onUpdateUI(memo.copy());

		showPanel(R.id.llMemoRead);
	}

	// TygemRoot: the answer to a sent memo, result 1 delivered
	public void OnRecvUserMemoSendRsp(CPK_SEND_MEMO_RSP rsp) {
		showLoading(false, null);

		if (rsp.result == 1) {
			Toast.makeText(this, getString(R.string.memo_send_ok), Toast.LENGTH_SHORT).show();
			setTextToTextView(R.id.etMemoRecv, "");
			setTextToTextView(R.id.etMemoTitle, "");
			setTextToTextView(R.id.etMemoContent, "");
			showPanel(R.id.llMemoList);
			requestList();
		} else {
			showAlert(getString(R.string.alarm), getString(R.string.memo_send_fail));
		}
	}

	// a memo has come in: the open list shows it too
	@Override
	public void OnRecvSendMessageReq(CPK_SEND_MEMO_REQ info) {
		super.OnRecvSendMessageReq(info);
		if (isPanelShown(R.id.llMemoList)) {
			requestList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o == null || !(o instanceof CMEMO_ITEM)) return;

		CMEMO_ITEM item = (CMEMO_ITEM)o;
		mSender = StringUtil.GetString(item.id);
		showLoading(true, getString(R.string.loading));
		TygemApp.gRoot.SCMD_MEMO_REQ(item.memoid);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btnMemoWrite) {
			showPanel(R.id.llMemoWrite);
		} else if (vId == R.id.btnMemoList || vId == R.id.btnMemoCancel) {
			showPanel(R.id.llMemoList);
			// a memo read is no longer new
			requestList();
		} else if (vId == R.id.btnMemoSend) {
			sendMemo();
		}
	}

	private void sendMemo() {
		String recv = getInput(R.id.etMemoRecv);
		String title = getInput(R.id.etMemoTitle);
		String content = getInput(R.id.etMemoContent);

		if (recv.length() == 0 || title.length() == 0 || content.length() == 0) {
			showAlert(getString(R.string.alarm), getString(R.string.memo_input_empty));
			return;
		}

		// texts in the encoding of my service, NUL-terminated like the title and body of MemoSendTask
		String encoding = StringUtil.getEncoidingByServiceCode(TygemManager.getInstance().getMyServiceCode());
		if (Locale.getDefault().getLanguage().equals("zh")) {
			encoding = "gb2312";
		}

		byte[] recvId, bTitle, bContent;
		try {
			recvId = recv.getBytes(encoding);
			bTitle = (title + "\0").getBytes(encoding);
			bContent = (content + "\0").getBytes(encoding);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		CPK_SEND_MEMO_REQ memo = new CPK_SEND_MEMO_REQ(recvId, (byte)0, null, (byte)0, null, (byte)0, (byte)0,
				(short)bTitle.length, bTitle, (short)bContent.length, bContent);

		showLoading(true, getString(R.string.loading));
		TygemApp.gRoot.SCMD_SEND_MEMO_REQ(memo);
	}

	private String getInput(int resId) {
		View v = findViewById(resId);
		if (v != null && v instanceof TextView) {
			return ((TextView)v).getText().toString().trim();
		}
		return "";
	}

	@Override
	public void onBackPressed() {
		if (!isPanelShown(R.id.llMemoList)) {
			showPanel(R.id.llMemoList);
			return;
		}
		super.onBackPressed();
	}
}
