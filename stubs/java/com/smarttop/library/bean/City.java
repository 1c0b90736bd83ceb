// Stand-in for smarttop address-selector's City bean.
package com.smarttop.library.bean;

public class City {
    public String code;
    public String name;
}
