// Stand-in for Fresco 1.x's DraweeController interface.
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
