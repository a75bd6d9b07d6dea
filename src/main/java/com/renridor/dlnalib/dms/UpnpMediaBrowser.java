/*
 * Browses a UPnP ContentDirectory service one container at a time by sending asynchronous Browse
 * actions through the control point in pages of 256 entries. It reports loading, results, further
 * pages, failures and stack navigation to a single listener. Each container is identified by a key
 * made of the parent key, "#" and the container id. The first page is cached under that key and
 * the key is pushed on the stack, while later pages are appended to the cached content. Going back
 * pops the stack and replays the cached title, content and saved position without a network call.
 */
package com.renridor.dlnalib.dms;

import android.text.TextUtils;

import com.renridor.dlnalib.HsDevice;
import com.renridor.playbacklib.IPlayMediaBrowser;
import com.renridor.playbacklib.IPlayMediaBrowserListener;
import com.renridor.playbacklib.IPlayMediaBrowserStack;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;

public class UpnpMediaBrowser implements IPlayMediaBrowser {
    private static final String KEY_SPLITER = "#";
    private HsDevice device; // 当前浏览的 Cling MediaServer device
    private ControlPoint controlPoint; // 执行 browse upnp 异步请求
    private Service contentDirectoryService; // browse 请求操作的服务
    private UpnpMediaCache cache; // 缓存浏览到的 MediaContainer
    private UpnpMediaBrowserStack stack; // 保存浏览过程的栈

    // 点击浏览时的参数
    private String parentKey;
    private String containerId;
    private String containerTitle;

    // 当前正在浏览的 MediaContainer key
    private String currentBrowse; // parentKey + KEY_SPLITER + containerId

    // 记录浏览状态
    private boolean hasMorePages = false; // 是否有未浏览到的分页
    private boolean isLoadingNexPage = false; // 是否正在加载下一页
    private boolean isCancelled = false; // currentBrowse 是否被取消

    // 主要用于外部监听
    private IPlayMediaBrowserListener<DIDLContent> listener;

    private String rootTitle = "0";

    public UpnpMediaBrowser(
            HsDevice device,
            ControlPoint controlPoint,
            UpnpMediaCache cache,
            UpnpMediaBrowserStack stack) {
        this.cache = cache;
        this.stack = stack;
        this.currentBrowse = "";
        this.controlPoint = controlPoint;
        this.device = device;
        // The service is looked up once; if the device has no ContentDirectory service this stays
        // null and every browse fails at once with "Service not found" instead of sending a
        // request.
        contentDirectoryService =
                device.getDevice()
                        .findService(
                                new ServiceType(
                                        "schemas-upnp-org",
                                        "ContentDirectory"));
    }

    /**
     * This constructor creates its own cache and stack, so browse history is not shared with any
     * other browser.
     */
    public UpnpMediaBrowser(HsDevice device, ControlPoint controlPoint, String rootTitle) {
        this(device, controlPoint, new UpnpMediaCache(), new UpnpMediaBrowserStack());
        this.rootTitle = rootTitle;
    }

    public UpnpMediaBrowser(
            HsDevice device,
            ControlPoint controlPoint,
            UpnpMediaCache cache,
            UpnpMediaBrowserStack stack,
            String rootTitle) {
        this(device, controlPoint, cache, stack);
        this.rootTitle = rootTitle;
    }

    public String getDeviceKey() {
        return device.getKey();
    }

    @Override
    public String getBrowseKey(String parentKey, String containerId) {
        // Parent key "k" and container id "12" give "k#12", the key used for the cache and the
        // stack.
        return parentKey + KEY_SPLITER + containerId;
    }

    @Override
    public void browse(String parentKey, String containerId, String containerTitle) {
        browse(parentKey, containerId, containerTitle, 0);
    }

    @Override
    public void browse(
            String parentKey, String containerId, String containerTitle, int lastPosition) {
        // 检查 service 是否存在
        if (contentDirectoryService == null) {
            fireOnBrowseFailEvent(
                    parentKey,
                    containerId,
                    containerTitle,
                    "Service not found");
            return;
        }

        // 正在浏览
        fireOnBrowseLoading();

        // 保存到当前浏览参数中
        this.parentKey = parentKey;
        this.containerId = containerId;
        this.containerTitle = containerTitle;

        this.isLoadingNexPage = false; // 重置是否正在加载下一页

        // lastPosition belongs to the container being left, so it is saved under the previous key
        // before the key changes; browseBack later restores it through getPosition. On the very
        // first browse the key is still empty and nothing is saved.
        if (!TextUtils.isEmpty(this.currentBrowse)) {
            // 缓存之前浏览的 MediaContainer 的位置
            this.cache.put(this.currentBrowse, lastPosition);
        }
        // 生成当前浏览的 MediaContainer key
        this.currentBrowse = this.getBrowseKey(parentKey, containerId);

        // 执行 Cling Browse 操作，从第一页开始
        this.browse(0);
    }

    /**
     * Requests one page starting at firstResult. The key at send time is captured in requestKey so
     * that a late response for another container, or after a cancel, can be recognised and
     * ignored. The callbacks read currentBrowse, parentKey and containerTitle when they run, not
     * when the request was sent.
     */
    private void browse(long firstResult) {
        this.hasMorePages = false; // 重置分页
        this.isCancelled = false; // 重置是否取消
        final String requestKey = this.currentBrowse;
        // Asks for direct children with every property (filter "*") and at most 256 entries per
        // page.
        this.controlPoint.execute(
                new Browse(
                        this.contentDirectoryService,
                        this.containerId,
                        BrowseFlag.DIRECT_CHILDREN,
                        "*",
                        firstResult,
                        256L) {
                    @Override
                    public void received(ActionInvocation actionInvocation, DIDLContent didl) {
                        // This is cleared before the stale check, so even a dropped response lets
                        // loadNextPage request again.
                        isLoadingNexPage = false; // 重置正在加载下一页状态
                        // A response is dropped when browsing was cancelled or the key no
                        // longer matches the one it was requested for.
                        if (isCancelled || !currentBrowse.equals(requestKey)) {
                            return; // 如果被取消就不继续了
                        }
                        // Later pages extend the DIDLContent object already stored for the first
                        // page, so content already given to the listener grows too. A first-page
                        // response always replaces the cached entry, for example when a container
                        // is entered again.
                        if (cache.contains(currentBrowse) && firstResult != 0) {
                            // 翻页数据追加到缓存中
                            DIDLContent cacheContent = cache.getContent(currentBrowse);
                            cacheContent.getContainers().addAll(didl.getContainers());
                            cacheContent.getItems().addAll(didl.getItems());
                        } else {
                            // 缓存数据
                            cache.put(currentBrowse, containerTitle, didl);
                        }
                        // 是否还有未浏览的页数
                        hasMorePages = didl.getCount() > 0;
                        // hasMorePages, set just above, is true whenever this page held any entry,
                        // so paging ends only after an empty page. Only first-page responses push
                        // the key, so entering the same container again pushes its key again.
                        // Later pages pass just the new page to the listener.
                        if (firstResult == 0) {
                            // 第一页通知界面 refresh
                            fireOnBrowseResultEvent(parentKey, containerId, containerTitle, cache.getContent(currentBrowse));
                            // 并将浏览好的数据压入栈
                            stack.push(currentBrowse);
                        } else {
                            // 翻页通知界面 notify
                            fireOnNextPageLoadEvent(parentKey, containerId, containerTitle, didl);
                        }
                    }

                    // Progress updates are ignored.
                    @Override
                    public void updateStatus(Status status) {
                    }

                    @Override
                    public void failure(
                            ActionInvocation invocation,
                            UpnpResponse operation,
                            String defaultMsg) {
                        isLoadingNexPage = false;
                        // Failures are dropped under the same stale-or-cancelled rule as results.
                        if (!isCancelled && currentBrowse.equals(requestKey)) {
                            fireOnBrowseFailEvent(
                                    parentKey,
                                    containerId,
                                    containerTitle,
                                    defaultMsg);
                        }
                    }
                });
    }

    @Override
    public void loadNextPage() {
        // Paging must still be open, the current container must have cached content, and no page
        // request may be in flight. The next request starts at the number of entries already
        // cached: after one full page of 256 entries it asks from index 256.
        if (!this.hasMorePages) return;
        if (!this.cache.contains(currentBrowse)) return;
        if (this.isLoadingNexPage) return; // 正在加载翻页时防抖
        this.isLoadingNexPage = true; // 正在加载翻页
        this.browse(this.cache.getContent(currentBrowse).getCount());
    }

    @Override
    public boolean hasMorePages() {
        return this.hasMorePages;
    }

    @Override
    public void setListener(IPlayMediaBrowserListener listener) {
        this.listener = listener;
    }

    @Override
    public void browseBack() {
        // The top is already the root marker, so nothing is popped and the root is reported.
        if (this.stack.isBottom()) {
            // 如果已经是栈底了，就直接通知回到根中
            this.currentBrowse = "";
            this.fireOnBrowseStack(null, null, true, 0);
        } else {
            // 弹出当前栈容器
            this.stack.pop();
            // 如果栈被弹空了就直接通知回到根目录
            if (this.stack.isBottom()) {
                this.currentBrowse = "";
                this.fireOnBrowseStack(null, null, true, 0);
            } else {
                // The pop removed the current container, so the new top is its parent. That
                // parent's cached title, content and saved position are replayed without a new
                // request.
                this.currentBrowse = this.stack.peek();
                // 否则返回到上一级目录
                this.fireOnBrowseStack(
                        this.cache.getTitle(this.currentBrowse),
                        this.cache.getContent(this.currentBrowse),
                        false,
                        this.cache.getPosition(this.currentBrowse));
            }
        }
    }

    @Override
    public boolean browseBackA() {
        return true;
    }

    @Override
    public void browseCancel() {
        // Clearing currentBrowse also makes a pending response fail the key check after a later
        // browse resets isCancelled, unless that later browse uses the same key again.
        this.isCancelled = true;
        this.isLoadingNexPage = false; // 重置正在加载下一页状态
        this.currentBrowse = "";
    }

    @Override
    public void browseLatest() {
        // 栈底时从根目录开始浏览
        if (this.stack.isBottom()) {
            // At the root, the device key is the parent key and "0" is the ContentDirectory root
            // container id.
            this.browse(device.getKey(), "0", this.rootTitle, 0);
        } else {
            // Otherwise the top entry is shown again from the cache, without a network request.
            String currentBrowse = this.stack.peek();
            this.fireOnBrowseStack(
                    this.cache.getTitle(currentBrowse),
                    this.cache.getContent(currentBrowse),
                    false,
                    this.cache.getPosition(currentBrowse));
        }
    }

    @Override
    public IPlayMediaBrowserStack cloneBrowserStack() {
        return this.stack.clone();
    }

    @Override
    public void copyBrowserStack(IPlayMediaBrowserStack stack) {
        // Other stack implementations are ignored. A clone is stored, so later changes to the
        // passed stack do not affect this browser.
        if (stack instanceof UpnpMediaBrowserStack) {
            this.stack = (UpnpMediaBrowserStack) stack.clone();
        }
    }

    @Override
    public void clearBrowserStack() {
        // Only the root marker remains; cached content stays in the cache.
        this.stack.clear();
    }

    private void fireOnBrowseResultEvent(
            String parentKey, String containerId, String containerTitle, DIDLContent content) {
        if (this.listener != null)
            this.listener.onBrowseResult(parentKey, containerId, containerTitle, content);
    }

    private void fireOnBrowseFailEvent(
            String parentKey, String containerId, String containerTitle, String errorMessage) {
        if (this.listener != null)
            this.listener.onBrowseFail(
                    parentKey, containerId, containerTitle, errorMessage);
    }

    private void fireOnBrowseStack(
            String containerTitle, DIDLContent content, boolean isBottom, int lastPosition) {
        // Clearing the browse parameters and hasMorePages means loadNextPage does nothing for
        // content restored from the stack until a new browse starts.
        this.containerId = "";
        this.parentKey = "";
        this.containerTitle = containerTitle;
        this.hasMorePages = false;
        if (this.listener != null)
            this.listener.onBrowseStack(containerTitle, content, isBottom, lastPosition);
    }

    private void fireOnNextPageLoadEvent(
            String parentKey, String containerId, String containerTitle, DIDLContent content) {
        if (this.listener != null)
            this.listener.onNextPageLoad(parentKey, containerId, containerTitle, content);
    }

    private void fireOnBrowseLoading() {
        if (this.listener != null)
            this.listener.onBrowseLoading();
    }
}
