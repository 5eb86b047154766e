package com.nd.hilauncherdev.myphone.myfont;

import android.os.IInterface;

/** 
 * 描述 字体服务类
 */  
public interface IFontService extends IInterface 
{  
    /** 
     * 下载字体文件
     */  
    public void downloadFont(String resId, int resType);   
    
    /**
     * 查询是否已经购买
     * @param fontId 字体id
     * @return 如果字体已经购买，返回订单号
     */
    public String queryOrderId(String fontId);
    
    /**
     * 生成订单xml
     * @param resName
     * @param resPrice
     * @return 订单信息xml
     */
    public String getOrderXml(String resName, int resPrice);
    
    /**
     * 购买字体
     * @param fontOrderId 字体订单号
     * @param fontId 字体id
     * @return true = 购买成功， false = 购买失败
     */
    public boolean purchaseFont(String fontOrderId, String fontId);
    
    /**
     * 用户是否已经登录？
     * @return true = 已经登录， false = 未登录
     */
    public boolean isUserLogin();
    
    /**
     * 根据字体id查询字体信息
     * @param fontId 字体ld
     * @return 字体信息
     */
    public String getFontInfoXml(String fontId);
    
    /**
     * 字体SDK初始化
     */
    public void initShopSdk();
    
    /**
     * 获取下载地址
     * @param fontId 字体id
     * @param fontOrder 字体订单号
     * @return 下载地址Xml
     */
    public String getDownloadXml(String fontId, String fontOrder);
}
