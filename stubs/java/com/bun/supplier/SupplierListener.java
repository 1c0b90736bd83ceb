// Stand-in for the MSA OAID SDK's SupplierListener (only the type is used).
package com.bun.supplier;

public interface SupplierListener {
}
