/*
 * Fetches the current school year with a token-carrying POST and passes the result to a caller's
 * getResult callback. Use is chained: with(context) stores the Context, getResult(...) sets the
 * callback, and build() sends the request, so the callback must be set before build() or the
 * success handler dereferences null. On success the whole response goes to getSemesterTree first,
 * then the first semester whose flag is set goes to getCurrentSemester; if none is flagged, that
 * second method is not called. Failures reach only the base callback, so the caller receives
 * nothing.
 */
package com.belvatia.hqb.utils;

import android.content.Context;

import com.belvatia.hqb.javabeans.findCurrentTime;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class semesterHelper {
    /**
     * Set by getResult() and used only inside the success handler of build().
     */
    private getResult getResult;
    private Context context;

    public interface getResult {
        void getSemesterTree(ResponseEntity<Param<findCurrentTime>> semesterList);

        void getCurrentSemester(findCurrentTime.SemesterListBean semester);
    }

    public semesterHelper getResult(getResult getResult) {
        this.getResult = getResult;
        return this;
    }

    public static semesterHelper with(Context context) {
        semesterHelper helper = new semesterHelper();
        helper.context = context;
        return helper;
    }

    public semesterHelper build() {
        // The single parameter is the token that AccountsHelper returns for this context.
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("token", AccountsHelper.with(context).getTOKEN());
        OkHttpManager.getInstance()
                .postRequest("https://admin.campus-service.example/school/year/getCur", new mCallBack<ResponseEntity<Param<findCurrentTime>>>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity<Param<findCurrentTime>> findCurrentTimeResponseEntity) {
                        super.onSuccess(call, response, findCurrentTimeResponseEntity);
                        getResult.getSemesterTree(findCurrentTimeResponseEntity);
                        // The loop stops at the first flagged semester, e.g. flags [false, true,
                        // true] report index 1 only; a null param, entity or semester list throws
                        // here.
                        for(int i = 0; i<findCurrentTimeResponseEntity.getParam().getEntity().getSemesterList().size(); i++){
                            if(findCurrentTimeResponseEntity.getParam().getEntity().getSemesterList().get(i).isSemesterFlag()){
                                getResult.getCurrentSemester(findCurrentTimeResponseEntity.getParam().getEntity().getSemesterList().get(i));
                                break;
                            }
                        }
                    }
                }, paramsMap);
        // Returns the same helper so the call can end a chain.
        return this;
    }
}
