/*
 * Receives Binder transactions for the export service and turns each one into a call on an
 * abstract getter that a subclass implements. For every handled code it first checks the interface
 * token, then reads the arguments in the order the caller wrote them, calls the getter, and writes
 * a no-exception header followed by the result. Codes 1 to 5 carry a key string and a typed value
 * and return one scalar. Codes 6 to 11 carry one string and return a list of parcelable entities.
 * Any other code goes to the Binder base class.
 */
package com.nd.hilauncherdev.export;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * 对外的分布式服务实现
 */
public abstract class ExportServiceStub extends Binder implements ExportInterface {
	
	public ExportServiceStub() {
		// Attaching this object under the descriptor lets a caller in the same process get this
		// object back from queryLocalInterface with that string instead of going through a proxy.
		this.attachInterface(this, "com.nd.hilauncherdev.export.IExportService");
	}
	
	public IBinder asBinder(){
         return this;
     }

	/**
	 * The reply layout must match what the calling side reads: writeNoException first, then the
	 * value. Changing either the order or the type written breaks unmarshalling on the caller's
	 * side.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code){
            case INTERFACE_TRANSACTION:{
                   // INTERFACE_TRANSACTION only answers with the descriptor, so it does no token
                   // check.
                   reply.writeString("com.nd.hilauncherdev.export.IExportService");
                   return true;
               }
            case 5:{
		         // enforceInterface throws SecurityException when the token at the head of the
		         // parcel is not this descriptor, before any argument is read.
		         data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
		         // Java evaluates arguments left to right, so the first string read becomes the
		         // first argument and the second string read becomes the second.
		         java.lang.String _result = this.getString2(data.readString(), data.readString());
		         reply.writeNoException();
		         reply.writeString(_result);
		         return true;
		     }
		     case 1:{
		         data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
		         int _result = this.getInt2(data.readString(), data.readInt());
		         reply.writeNoException();
		         reply.writeInt(_result);
		         return true;
		     }
		     case 3:{
		         data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
		         long _result = this.getLong2(data.readString(), data.readLong());
		         reply.writeNoException();
		         reply.writeLong(_result);
		         return true;
		     }
		     case 4:{
		         data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
		         // Booleans travel as ints: any nonzero int read is true, and the result goes back
		         // as 1 or 0.
		         boolean _result = this.getBoolean2(data.readString(), 0!=data.readInt());  
		         reply.writeNoException();
		         reply.writeInt(_result?1:0);
		         return true;
		     }
		     case 2:{
		         data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
		         float _result = this.getFloat2(data.readString(), data.readFloat());  
		         reply.writeNoException();
		         reply.writeFloat(_result);
		         return true;
		     }
		     case 6:{
	             data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
	             List _result = this.getModules(data.readString());
	             reply.writeNoException();
	             reply.writeTypedList(_result);
	             return true;
	         }
	         case 7:{
                 data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
                 List _result = this.getThemes(data.readString());
                 reply.writeNoException();
                 reply.writeTypedList(_result);
                 return true;
             }
         	 case 8:{
	             data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
	             List _result = this.getCurrentTheme(data.readString());
	             reply.writeNoException();
	             reply.writeTypedList(_result);
	             return true;
	         }
	         case 9:{
	             data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
	             List _result = this.getKeyConfigs(data.readString());
	             reply.writeNoException();
	             reply.writeTypedList(_result);
	             return true;
	         }
	         case 10:{
	             data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
	             List _result = this.getConfigs(data.readString());
	             reply.writeNoException();
	             reply.writeTypedList(_result);
	             return true;
	         }
	         case 11:{
	             data.enforceInterface("com.nd.hilauncherdev.export.IExportService");
	             List _result = this.getApps(data.readString());
	             reply.writeNoException();
	             reply.writeTypedList(_result);
	             return true;
	         }
         }
         // Unhandled codes, including 0 and anything above 11, fall through to Binder's default
         // handling.
         return super.onTransact(code, data, reply, flags);
     }
 }
