/*
 * Shows the evaluations for one attraction in a pull-refresh list topped by a non-selectable
 * header. onCreate starts a background load, and the progress bar is swapped for the list when it
 * finishes. The task reports back through taskListener, which builds the adapter from the shared
 * evaluations field or shows a toast. The submit button opens ReleaseActivity for the same
 * attraction id.
 */
package com.nl.localservice.activity.life;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.adapter.EvaluationAdapter;
import com.nl.localservice.attrview.PullRefreshListView;
import com.nl.localservice.bean.EvaluationBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends LSBaseActivity implements View.OnClickListener,
        PullRefreshListView.PullRefreshListViewListener {

    private ImageView backButton;
    private Button submitButton;
    private TextView praiseRateView;
    private TextView reviewSpeedView;
    private RatingBar ratingBar;
    PullRefreshListView listView;
    ProgressBar loadingBar;
    EvaluationAdapter evaluationAdapter;
    /**
     * Created empty in onCreate before the task starts; the listener builds an adapter only when
     * this list holds at least one entry.
     */
    List<EvaluationBean> evaluations;
    /**
     * Set to -1 when the launching intent carries no "attraction_ID", and passed on unchanged to
     * ReleaseActivity.
     */
    int attractionId;
    private TaskListener taskListener = new TaskListener() {
        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onCancelled(GenericTask task) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // On OK the list is shown even when it is empty, and it then has no adapter. On
            // CANCELLED, FAILED or IO_ERROR the progress bar is hidden, the list stays hidden and
            // a toast is shown. Any other result leaves the loading state as it is.
            if (result == TaskResult.OK) {
                if (evaluations != null && evaluations.size() > 0) {
                    evaluationAdapter = new EvaluationAdapter(EvaluationActivity.this, evaluations);
                    listView.setAdapter(evaluationAdapter);
                }
                loadingBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else if (result == TaskResult.CANCELLED) {
                loadingBar.setVisibility(View.GONE);
                showToast("请检测网络连接");
            } else if (result == TaskResult.FAILED) {
                loadingBar.setVisibility(View.GONE);
                showToast("获取网络数据失败");

            } else if (result == TaskResult.IO_ERROR) {
                loadingBar.setVisibility(View.GONE);
                showToast("解析网络数据失败");
            }
        }

        @Override
        public void onPreExecute(GenericTask task) {

        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }
    };

    private void loadEvaluations() {
        EvaluationTask task = new EvaluationTask(
                EvaluationActivity.this);
        task.setListener(taskListener);
        // Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
        // serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        listView.setPullRefreshListViewListener(this);
    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.evaluation_button);
        backButton = (ImageView) findViewById(R.id.evaluation_imgBack);
        listView = (PullRefreshListView) findViewById(R.id.evaluation_listview);
        listView.setPullLoadEnable(true);
        loadingBar = (ProgressBar) findViewById(R.id.evaluation_pb);
        View headView = getLayoutInflater().inflate(
                R.layout.item_evaluation_listview_head, null);
        praiseRateView = (TextView) headView
                .findViewById(R.id.evaluation_head_pltj);
        reviewSpeedView = (TextView) headView
                .findViewById(R.id.evaluation_head_pljs);
        ratingBar = (RatingBar) headView.findViewById(R.id.evaluation_head_rb);

        // Passing false makes the header row non-selectable, so taps on it are not reported as
        // list items.
        listView.addHeaderView(headView, null, false);
        // Loading state: the progress bar is shown and the list is hidden until the listener
        // reports.
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listView.setPullLoadEnable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.evaluation_imgBack:
                finish();
                break;
            case R.id.evaluation_button:
                Intent intent = new Intent(EvaluationActivity.this, ReleaseActivity.class);
                intent.putExtra("attraction_ID", attractionId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        evaluations = new ArrayList<EvaluationBean>();
        attractionId = getIntent().getIntExtra("attraction_ID", -1);
        // The task is started before the views are looked up; the listener uses listView and
        // loadingBar, so they must exist by the time it reports back.
        loadEvaluations();
        initViews();
        bindListeners();
    }

    @Override
    public void onLoadMore() {
        // Ends the footer's loading state at once, so pulling up never fetches more rows.
        listView.stopLoadMore();

    }


}
