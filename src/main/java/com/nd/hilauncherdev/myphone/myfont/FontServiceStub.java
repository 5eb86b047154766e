/*
 * Unpacks binder transactions for IFontService and dispatches them to the abstract methods that
 * FontServiceImpl fills in. The constructor registers the object under DESCRIPTOR, and each call
 * checks that same token. It then reads its arguments in the order the caller wrote them, runs the
 * method, and writes the no-exception marker before any result. Strings go back as they are and
 * booleans as 1 or 0. Codes not listed fall through to Binder.
 */
package com.nd.hilauncherdev.myphone.myfont;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract class FontServiceStub extends Binder implements IFontService 
{  
    /**
     * Interface token the caller must write first; enforceInterface rejects a parcel whose token
     * differs.
     */
    private static final String DESCRIPTOR = "com.nd.hilauncherdev.myphone.myfont.IFontService";  
  
    /** 将自身注册为IFontService的本地实现 */  
    public FontServiceStub()  
    {  
        // Makes queryLocalInterface with DESCRIPTOR return this object, so a caller in the same
        // process gets it directly instead of going through parcels.
        this.attachInterface(this, DESCRIPTOR);  
    }  
  
    @Override  
    public IBinder asBinder()  
    {  
        return this;  
    }  
  
    /** 
     * 根据进程间约定好的代码，调用服务端的代码，并处理结果的传递。 
     * @param code 代表要调用的远程方法，Stub作为服务端，它会有所对应的case语句 
     * @param data 客户端传递过来的参数 
     * @param reply 服务端返回的参数，客户端将它取出，然后返回给客户端的调用者。 
     * @param flags 处理标识 
     */  
    @Override  
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException 
    {  
        switch(code)  
        {  
            // Answers the descriptor query with the token alone, without calling any service
            // method.
            case INTERFACE_TRANSACTION:  
            {  
                reply.writeString(DESCRIPTOR);  
                return true;  
            }  
            case TRANSACTION_downloadFont:
            {
                data.enforceInterface(DESCRIPTOR);   
                downloadFont(data.readString(), data.readInt());
                // The marker is written before any result value, because the caller reads it
                // first.
                reply.writeNoException();  
                return true;  
            }
            case TRANSACTION_queryOrderId:
            {
                data.enforceInterface(DESCRIPTOR);   
                String result = queryOrderId(data.readString());
                reply.writeNoException();  
                reply.writeString(result);
                return true;  
            }
            case TRANSACTION_purchaseFont:
            {
                data.enforceInterface(DESCRIPTOR);   
                String fontOrderId = data.readString();   
                String fontId = data.readString();   
                boolean result = purchaseFont(fontOrderId, fontId);
                reply.writeNoException();  
                // Booleans travel as an int: true becomes 1 and false becomes 0.
                reply.writeInt(result == true ? 1 : 0);   
                return true;  
            }
            case TRANSACTION_getFontInfoXml:
            {
                data.enforceInterface(DESCRIPTOR);   
                String fontId = data.readString();  
                String result = getFontInfoXml(fontId);
                reply.writeNoException();  
                reply.writeString(result);
                return true;  
            }
            case TRANSACTION_getOrderXml:
            {
                data.enforceInterface(DESCRIPTOR);   
                // The caller must write the name, an int, then the price; for example name "A", 7,
                // 30 leads to getOrderXml("A", 30).
                String fontName = data.readString();
                // 跳过第一个整型参数
                data.readInt();
                int fontPrice = data.readInt();
                String result = getOrderXml(fontName, fontPrice);
                reply.writeNoException();  
                reply.writeString(result);
                return true;  
            }
            case TRANSACTION_noOp:
            {
                // 空调用，只校验接口
                data.enforceInterface(DESCRIPTOR);   
                reply.writeNoException();  
                return true;  
            }
            case TRANSACTION_initShopSdk:
            {
                data.enforceInterface(DESCRIPTOR);   
                initShopSdk();
                reply.writeNoException();  
                return true;  
            } 
            case TRANSACTION_isUserLogin:
            {
                data.enforceInterface(DESCRIPTOR);   
                boolean result = isUserLogin();
                reply.writeNoException();
                reply.writeInt(result == true ? 1 : 0);
                return true;  
            }
            case TRANSACTION_getDownlodXml:
            {
                data.enforceInterface(DESCRIPTOR);   
                String fontId = data.readString();
                String fontOrder = data.readString();
                String result = getDownloadXml(fontId, fontOrder);
                reply.writeNoException();
                reply.writeString(result);
                return true;  
            }
        }  
        // Codes not matched above are left to Binder's default handling.
        return super.onTransact(code, data, reply, flags);  
    }  
      
    /**
     * Transaction codes are offsets 0 to 8 from FIRST_CALL_TRANSACTION, not listed in declaration
     * order. The calling side must send the same numbers; for example purchaseFont is
     * FIRST_CALL_TRANSACTION + 4.
     */
    static final int TRANSACTION_downloadFont = (IBinder.FIRST_CALL_TRANSACTION);  
    static final int TRANSACTION_purchaseFont = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getFontInfoXml = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getOrderXml = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_queryOrderId = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_noOp = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_initShopSdk = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_isUserLogin = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getDownlodXml = (IBinder.FIRST_CALL_TRANSACTION + 8);
}
