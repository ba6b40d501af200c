/*
 * Shows the seller's system messages in a pull-to-refresh list backed by a local message store,
 * and fetches from the server through a view model on each refresh and whenever the store runs out
 * before the earliest message. Refresh and load-more reset hasLoaded, set pageIndex, then call
 * loadMessages, which reads the store and either fills the adapter or asks the view model for
 * messages before or after a date. The LiveData observer writes each server reply into the store,
 * sets hasLoaded and calls loadMessages again, so a second pass shows the stored rows. Row clicks
 * and the read-all button update read flags in both the adapter's list and the store.
 */
package com.shop.seller.ui.fragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller365.R.id;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.DateUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.dao.DaoSession;
import com.shop.seller.dao.SystemMessageDao;
import com.shop.seller.dao.SystemMessageEntity;
import com.shop.seller.dao.SystemMessageEntityDao;
import com.shop.seller.http.bean.SystemMessageBean;
import com.shop.seller.ui.activity.SystemMessageDetailActivity;
import com.shop.seller.ui.adapter.MessageAdapter;
import com.shop.seller.ui.model.SystemMessageModel;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.wrapper.MerchantClientApplication;
import com.shop.seller365.R;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener, so the SmartRefreshLayout callbacks below are
 * the only entry points for paging.
 */
public final class SystemMessageFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * 1 means a refresh of the first page; each load-more adds one, and any value above 1 makes
     * loadMessages read the store from the adapter's current row count.
     */
    private int pageIndex = 1;
    /**
     * Maps view ids to views found under getView(); filled lazily by findViewCached and emptied
     * when the view is destroyed.
     */
    private HashMap viewCache;
    /**
     * Created in onCreateView, so it is null until the view is first inflated.
     */
    private SystemMessageDao dao;
    private SystemMessageModel viewModel;
    private MessageAdapter adapter;
    /**
     * False while a server request for the current refresh or page is pending; the observer sets
     * it to true before calling loadMessages again, which keeps a refresh from requesting the
     * server a second time.
     */
    private boolean hasLoaded;
    /**
     * Single shared factory whose create() returns a new fragment with no arguments.
     */
    public static final SystemMessageFragment.Companion FACTORY = new SystemMessageFragment.Companion((DefaultConstructorMarker)null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dao is built before inflating so it exists by the time autoRefresh in
        // onActivityCreated reaches loadMessages.
        DaoSession session = MerchantClientApplication.getDaoSession();
        Intrinsics.checkExpressionValueIsNotNull(session, "MerchantClientApplication.getDaoSession()");
        SystemMessageEntityDao entityDao = session.getSystemMessageEntityDao();
        Intrinsics.checkExpressionValueIsNotNull(entityDao, "MerchantClientApplicatio…().systemMessageEntityDao");
        this.dao = new SystemMessageDao(entityDao);
        if(inflater == null) {
            Intrinsics.throwNpe();
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_system_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).setOnRefreshListener((OnRefreshListener)this);
        ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).setOnLoadMoreListener((OnLoadMoreListener)this);
        // Row positions index straight into the adapter's list, so the click handler depends on
        // the list and the adapter staying in sync.
        ListView listView = (ListView)this.findViewCached(id.list_systemMessage);
        Intrinsics.checkExpressionValueIsNotNull(listView, "list_systemMessage");
        listView.setOnItemClickListener((AdapterView.OnItemClickListener)(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                MessageAdapter currentAdapter = SystemMessageFragment.this.adapter;
                if(currentAdapter == null) {
                    Intrinsics.throwNpe();
                }

                // Reads from the adapter's backing list, the same list that loadMessages clears,
                // refills and appends to.
                SystemMessageEntity entity = currentAdapter.list.get(position);
                if(entity == null) {
                    Intrinsics.throwNpe();
                }

                // Only an unread row costs a store write and a redraw; already-read rows go
                // straight to the detail screen.
                if(!entity.hasRead) {
                    entity.hasRead = true;
                    SystemMessageDao messageDao = SystemMessageFragment.this.dao;
                    if(messageDao != null) {
                        // Persists the flag so the row stays read after the next refresh rebuilds
                        // the list from the store.
                        messageDao.setHasRead(entity);
                    }

                    currentAdapter = SystemMessageFragment.this.adapter;
                    if(currentAdapter == null) {
                        Intrinsics.throwNpe();
                    }

                    currentAdapter.notifyDataSetChanged();
                }

                // The detail screen receives the title, date and content as extras rather than an
                // id, so it needs no access to the store.
                Intent intent = new Intent((Context)SystemMessageFragment.this.getActivity(), SystemMessageDetailActivity.class);
                intent.putExtra("messageTitle", entity.titile);
                intent.putExtra("messageDate", entity.createDate);
                intent.putExtra("messageContent", entity.content);
                SystemMessageFragment.this.startActivity(intent);
            }
        }));
        ((TextView)this.findViewCached(id.btn_systemMessage_readAll)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Marks the rows already on screen in memory so they redraw at once without a
                // reload from the store.
                if(SystemMessageFragment.this.adapter != null) {
                    MessageAdapter currentAdapter = SystemMessageFragment.this.adapter;
                    if(currentAdapter == null) {
                        Intrinsics.throwNpe();
                    }

                    Iterator iterator = currentAdapter.list.iterator();

                    SystemMessageEntity entity;
                    while(iterator.hasNext()) {
                        entity = (SystemMessageEntity)iterator.next();
                        entity.hasRead = true;
                    }

                    currentAdapter = SystemMessageFragment.this.adapter;
                    if(currentAdapter == null) {
                        Intrinsics.throwNpe();
                    }

                    currentAdapter.notifyDataSetChanged();
                }

                // Runs even when no adapter exists yet, so stored messages are marked read before
                // any list is shown.
                SystemMessageDao messageDao = SystemMessageFragment.this.dao;
                if(messageDao != null) {
                    messageDao.readAllMessage();
                }

            }
        }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is scoped to this fragment, so a pending request survives the view being
        // destroyed and rebuilt.
        this.viewModel = (SystemMessageModel)ViewModelProviders.of((Fragment)this).get(SystemMessageModel.class);
        SystemMessageModel model = this.viewModel;
        if(model == null) {
            Intrinsics.throwNpe();
        }

        LiveData messages = model.getMessages();
        if(messages == null) {
            Intrinsics.throwNpe();
        }

        // Drops any observer this fragment added before; if a second one stayed registered, each
        // reply would be stored twice and trigger two loadMessages passes.
        messages.removeObservers((LifecycleOwner)this);
        messages.observe((LifecycleOwner)this, (Observer)(new Observer() {
            @Override
            public void onChanged(Object data) {
                this.handleMessages((SystemMessageBean)data);
            }

            // Both spinners are stopped first because a reply may answer either a refresh or a
            // load-more; a null reply only stops them.
            public final void handleMessages(SystemMessageBean data) {
                ((SmartRefreshLayout)SystemMessageFragment.this.findViewCached(id.refreshLayout_systemMessage)).finishRefresh();
                ((SmartRefreshLayout)SystemMessageFragment.this.findViewCached(id.refreshLayout_systemMessage)).finishLoadMore();
                if(data != null) {
                    SystemMessageFragment.this.hasLoaded = true;
                    // Above 1 the reply answers a load-more "down" request for messages older than
                    // the last shown row; at 1 it answers a refresh.
                    if(SystemMessageFragment.this.pageIndex > 1) {
                        if(CommonUtil.isListEmpty(data.pushMessageList)) {
                            // nothing older came back: the last shown message is the earliest one
                            MessageAdapter currentAdapter = SystemMessageFragment.this.adapter;
                            if(currentAdapter != null) {
                                List<SystemMessageEntity> adapterList = currentAdapter.list;
                                if(adapterList != null) {
                                    SystemMessageEntity lastEntity = CollectionsKt.last(adapterList);
                                    if(lastEntity != null) {
                                        lastEntity.isEarliest = true;
                                    }
                                }
                            }

                            currentAdapter = SystemMessageFragment.this.adapter;
                            if(currentAdapter != null) {
                                currentAdapter.notifyDataSetChanged();
                            }

                            // Persists the earliest mark so later load-mores stop at this row
                            // without asking the server again.
                            SystemMessageDao messageDao = SystemMessageFragment.this.dao;
                            if(messageDao == null) {
                                Intrinsics.throwNpe();
                            }

                            currentAdapter = SystemMessageFragment.this.adapter;
                            if(currentAdapter == null) {
                                Intrinsics.throwNpe();
                            }

                            List<SystemMessageEntity> messageList = currentAdapter.list;
                            if(messageList == null) {
                                Intrinsics.throwNpe();
                            }

                            Object lastMessage = CollectionsKt.last(messageList);
                            Intrinsics.checkExpressionValueIsNotNull(lastMessage, "messageAdapter!!.list_adapter!!.last()");
                            messageDao.setEearliest((SystemMessageEntity)lastMessage);
                        } else {
                            // Example: a reply of 4 messages marks its last one earliest, while a
                            // reply of 10 leaves the flag false so the next page may query the
                            // server again.
                            List<SystemMessageEntity> pushMessageList = data.pushMessageList;
                            Intrinsics.checkExpressionValueIsNotNull(pushMessageList, "data.pushMessageList");
                            SystemMessageEntity lastEntity = CollectionsKt.last(pushMessageList);
                            // a short answer ends with the earliest message; a full one is stored for the next pages
                            lastEntity.isEarliest = data.pushMessageList.size() < 10;
                            SystemMessageDao messageDao = SystemMessageFragment.this.dao;
                            if(messageDao != null) {
                                List<SystemMessageEntity> insertList = data.pushMessageList;
                                Intrinsics.checkExpressionValueIsNotNull(insertList, "data.pushMessageList");
                                messageDao.insertMessage(insertList);
                            }

                            // hasLoaded is already true here, so this pass appends from the store
                            // instead of requesting again.
                            SystemMessageFragment.this.loadMessages();
                        }
                    } else {
                        // A refresh reply is stored whole, whatever its size, and loadMessages
                        // then rebuilds the list from offset 0.
                        SystemMessageDao messageDao = SystemMessageFragment.this.dao;
                        if(messageDao != null) {
                            List<SystemMessageEntity> pushMessageList = data.pushMessageList;
                            Intrinsics.checkExpressionValueIsNotNull(pushMessageList, "data.pushMessageList");
                            messageDao.insertMessage(pushMessageList);
                        }

                        SystemMessageFragment.this.loadMessages();
                    }
                }

            }
        }));
        ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).autoRefresh();
    }

    /**
     * Decides from pageIndex, hasLoaded and the rows read from the store whether to request the
     * server, build the adapter, replace its rows, append a page or stop paging; the code treats
     * 10 rows as a full page.
     */
    private final void loadMessages() {
        List<SystemMessageEntity> entityList;

        List<SystemMessageEntity> adapterList;
        SystemMessageDao messageDao;
        MessageAdapter currentAdapter;
        // Example: with 20 rows shown and pageIndex 3, the store is read from offset 20; a
        // refresh, or a load-more before any adapter exists, reads from 0.
        if(this.adapter != null && this.pageIndex != 1) {
            messageDao = this.dao;
            if(messageDao == null) {
                Intrinsics.throwNpe();
            }

            currentAdapter = this.adapter;
            if(currentAdapter == null) {
                Intrinsics.throwNpe();
            }

            entityList = messageDao.getMessageList(currentAdapter.getCount());
        } else {
            messageDao = this.dao;
            if(messageDao == null) {
                Intrinsics.throwNpe();
            }

            entityList = messageDao.getMessageList(0);
        }

        if(this.pageIndex == 1) {
            SystemMessageModel model;
            String now;
            // On refresh, hasLoaded is false until a server response has arrived. An empty store
            // gets a "down" request from the current time; a store with messages gets an "up"
            // request from its newest message. Either way the observer stores the reply and calls
            // back here with hasLoaded set to true.
            if(CommonUtil.isListEmpty(entityList) && !this.hasLoaded) {
                model = this.viewModel;
                if(model == null) {
                    Intrinsics.throwNpe();
                }

                now = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
                Intrinsics.checkExpressionValueIsNotNull(now, "DateUtil.format(Date(), dateFormat)");
                model.loadMessages(now, "down");
            } else if(!this.hasLoaded) {
                model = this.viewModel;
                if(model == null) {
                    Intrinsics.throwNpe();
                }

                // The first stored row's date is the anchor for the "up" request.
                now = entityList.get(0).getCreateDate();
                Intrinsics.checkExpressionValueIsNotNull(now, "DateUtil.format(Date(), dateFormat)");
                model.loadMessages(now, "up");
            } else if(this.adapter == null) {
                Context context = this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                this.adapter = new MessageAdapter(context, entityList);
                ListView listView = (ListView)this.findViewCached(id.list_systemMessage);
                Intrinsics.checkExpressionValueIsNotNull(listView, "list_systemMessage");
                listView.setAdapter((ListAdapter)this.adapter);
                ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).finishRefresh();
            } else {
                // A later refresh replaces the rows in place, keeping the same adapter and scroll
                // listener wiring.
                currentAdapter = this.adapter;
                if(currentAdapter == null) {
                    Intrinsics.throwNpe();
                }

                currentAdapter.list.clear();
                currentAdapter = this.adapter;
                if(currentAdapter == null) {
                    Intrinsics.throwNpe();
                }

                currentAdapter.list.addAll((Collection)entityList);
                currentAdapter = this.adapter;
                if(currentAdapter == null) {
                    Intrinsics.throwNpe();
                }

                currentAdapter.notifyDataSetChanged();
                ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).finishRefresh();
            }
        } else if(entityList.size() == 10) {
            // A full page is appended and paging stays open for another load-more.
            currentAdapter = this.adapter;
            if(currentAdapter == null) {
                Intrinsics.throwNpe();
            }

            currentAdapter.list.addAll((Collection)entityList);
            currentAdapter = this.adapter;
            if(currentAdapter == null) {
                Intrinsics.throwNpe();
            }

            currentAdapter.notifyDataSetChanged();
            ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).finishLoadMore();
        } else if(entityList.size() < 10) {
            // A short page either ends at the known earliest message or shows that the store ran
            // out early.
            currentAdapter = this.adapter;
            if(currentAdapter == null) {
                Intrinsics.throwNpe();
            }

            adapterList = currentAdapter.list;
            if(adapterList == null) {
                Intrinsics.throwNpe();
            }

            // the last row the store has read is the last one shown after this page
            if(adapterList.isEmpty() || CollectionsKt.last(entityList.isEmpty() ? adapterList : entityList).isEarliest) {
                currentAdapter = this.adapter;
                if(currentAdapter == null) {
                    Intrinsics.throwNpe();
                }

                currentAdapter.list.addAll((Collection)entityList);
                currentAdapter = this.adapter;
                if(currentAdapter == null) {
                    Intrinsics.throwNpe();
                }

                currentAdapter.notifyDataSetChanged();
                ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).finishLoadMore();
            } else {
                // local cache ran out before the earliest message: fetch older ones from the server
                SystemMessageModel model = this.viewModel;
                if(model == null) {
                    Intrinsics.throwNpe();
                }

                currentAdapter = this.adapter;
                if(currentAdapter == null) {
                    Intrinsics.throwNpe();
                }

                adapterList = currentAdapter.list;
                Intrinsics.checkExpressionValueIsNotNull(adapterList, "messageAdapter!!.list_adapter");
                // Example: if the last shown message has date D, the server is asked for messages
                // older than D, and the observer then takes the pageIndex above 1 path.
                String createDate = CollectionsKt.last(adapterList).getCreateDate();
                Intrinsics.checkExpressionValueIsNotNull(createDate, "messageAdapter!!.list_ad\u2026er.last().getCreateDate()");
                model.loadMessages(createDate, "down");
            }
        } else {
            ((SmartRefreshLayout)this.findViewCached(id.refreshLayout_systemMessage)).finishLoadMore();
            // Reached only when the store returns more than 10 rows for a load-more; paging stops
            // and a no-more-messages toast is shown.
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            ToastUtil.showToast(context.getApplicationContext(), "没有更多消息了~");
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        // Clearing hasLoaded lets a short page fetch older messages from the server.
        this.hasLoaded = false;
        ++this.pageIndex;
        this.loadMessages();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        // Resetting both fields makes loadMessages read from offset 0 and ask the server for
        // messages on either side of what is stored.
        this.hasLoaded = false;
        this.pageIndex = 1;
        this.loadMessages();
    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns null when the fragment has no view, so callers must not run before onCreateView or
     * after onDestroyView.
     */
    public View findViewCached(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        // A null lookup result is stored too, but the null check means such an id is searched
        // again on the next call.
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout; keeping them would make later calls act on
        // detached views.
        this.clearViewCache();
        // With the adapter gone, the next refresh builds a fresh adapter and attaches it to the
        // new ListView.
        this.adapter = null;
    }

    /**
     * Holds the static factory; the DefaultConstructorMarker overload only forwards to the private
     * constructor.
     */
    public static final class Companion {
        public final SystemMessageFragment create() {
            return new SystemMessageFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
