/*
 * Implements the identifier-supplier interface with every interface method declared native, so the
 * Java side only keeps the Context passed to the constructor. The static native helpers receive a
 * supplier instance explicitly.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

/**
 * Identifier supplier whose logic lives in native code.
 */
public class a implements InnerIdSupplier {
    private SupplierListener f;
    private boolean e = false;
    private String b = "";
    private String c = "";
    private String d = "";
    private Context a;

    /**
     * Only stores the given context; nothing else runs on construction.
     */
    public a(Context context) {
        this.a = context;
    }

    /**
     * Static native helper that takes the supplier as an explicit argument rather than acting on
     * this.
     */
    static native Context access$14400(a supplier);

    static native String access$14600(a supplier, String value);

    private native void b();

    static native void access$14700(a supplier);

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean a();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();
}
