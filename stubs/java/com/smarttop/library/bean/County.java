// Stand-in for smarttop address-selector's County bean.
package com.smarttop.library.bean;

public class County {
    public String code;
    public String name;
}
