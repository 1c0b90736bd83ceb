// Stand-in for smarttop address-selector's Province bean.
package com.smarttop.library.bean;

public class Province {
    public String code;
    public String name;
}
