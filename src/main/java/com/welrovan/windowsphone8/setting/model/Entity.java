/*
 * Marker interface with no methods; implementing it makes a type Serializable.
 */
package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

public interface Entity extends Serializable {

}
