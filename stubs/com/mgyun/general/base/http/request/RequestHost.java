/*
 * Stand-in for the maker's com.mgyun request host type (outside code no registry serves): an
 * http.async.ResponseListener; RequestManager is the one in use.
 */
package com.mgyun.general.base.http.request;

public abstract class RequestHost extends com.mgyun.general.base.http.async.ResponseListener {
}
