// Stand-in for smarttop address-selector's Street bean.
package com.smarttop.library.bean;

public class Street {
    public String code;
    public String name;
}
