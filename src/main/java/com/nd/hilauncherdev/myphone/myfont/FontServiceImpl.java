/*
 * Serves the IFontService calls that arrive through FontServiceStub, using the context of the
 * FontService it is given for every shop request. downloadFont and initShopSdk hand their work to
 * the cached thread pool and return at once. Every other method runs on the calling binder thread
 * and waits on ShopApi or FontShopUtils, turning their results into the strings or booleans that
 * the stub writes into the reply parcel.
 */
package com.nd.hilauncherdev.myphone.myfont;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

/**
 * 字体远程服务实现类
 */
final class FontServiceImpl extends FontServiceStub {

    /**
     * Owning service: its context goes to every shop call, and the service itself is the source
     * passed to the statistics event.
     */
    final FontService service;

    FontServiceImpl(FontService fontService) {
        this.service = fontService;
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#downloadFont(java.lang.String, int)
     */
    @Override
    public final void downloadFont(String resId, int resType) {
        // Returns before the download starts; FontServiceTask receives this instance, the type and
        // the id.
        ExecutorPools.executeCached(new FontServiceTask(this, resType, resId));
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#getOrderXml(java.lang.String, int)
     */
    @Override
    public final String getOrderXml(String resName, int resPrice) {
        // The argument order flips here, since buildOrderXml takes the price before the name.
        return FontShopUtils.buildOrderXml(service.context, resPrice, resName);
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#queryOrderId(java.lang.String)
     */
    @Override
    public final String queryOrderId(String fontId) {
        // Asks for the order id already bought for this font, with resource type 50, the same
        // value requestPayment signs with.
        PayResult payResult = ShopApi.getBoughtOrderId(service.context, fontId,
                50);
        // A null result and null data both give "", so this method never returns null into the
        // reply.
        if (payResult == null) {
            return "";
        } else {
            return (String) (payResult.data != null ? payResult.data : "");
        }
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#purchaseFont(java.lang.String, java.lang.String)
     */
    @Override
    public final boolean purchaseFont(String fontOrderId, String fontId) {
        // The event is submitted before payment, so it is recorded whether or not requestPayment
        // succeeds.
        StatisticsUtil.submitEvent(service, 61000206, "3");
        return FontShopUtils.requestPayment(service.context, fontId, fontOrderId);
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#isUserLogin()
     */
    @Override
    public final boolean isUserLogin() {
        return NdComPlatformHelper.isLogin();
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#getFontInfoXml(java.lang.String)
     */
    @Override
    public final String getFontInfoXml(String fontId) {
        return FontShopUtils.buildPurchaseXml(service.context, fontId);
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#initShopSdk()
     */
    @Override
    public final void initShopSdk() {
        // Runs LooperTask on a pooled thread because that task stays blocked in Looper.loop.
        ExecutorPools.executeCached(new LooperTask(this));
    }

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.myfont.IFontService#getDownloadXml(java.lang.String, java.lang.String)
     */
    @Override
    public final String getDownloadXml(String fontId, String fontOrder) {
        return FontShopUtils.buildDownloadXml(service.context, fontId, fontOrder);
    }

}
