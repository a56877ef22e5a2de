/*
 * Contract for a list of Social items. Besides loadFirst and loadMore, the presenter likes or
 * dislikes by id and list position, replies with id, communityId, type and content, and deletes
 * posts or comments. The view removes an entry by id or updates one with a Social.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.Social;

import java.util.List;

public interface SocialListContract {

    interface Presenter extends BasePresenter {
        void loadFirst();
        void loadMore();
        void disliked(int id, int position);
        void liked(int id, int position);
        void reply(int id, int communityId, int type, String content);
        void delete(int id);
        void deleteComment(int id, int communityId);
    }

    interface View extends BaseView<Presenter> {
        void addDataList(List<Social> socials);
        void updateDataList(List<Social> socials);
        void remove(int delId);
        void update(Social s);
        void showMessage(String msg, PopOfInput popOfInput);
        void showLoading();
        void hideLoading();
        void showLoadFirstComplete();
        void showLoadMoreComplete();
        /**
         * One showLoadFailed covers both loads here, unlike the split failure callbacks of the
         * other list contracts.
         */
        void showLoadFailed();
        void showNoMore();
        void showEmpty();
    }
}
