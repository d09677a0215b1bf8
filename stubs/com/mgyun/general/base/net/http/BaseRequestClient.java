/*
 * Stand-in for the maker's com.mgyun request client type (outside code no registry serves): an
 * http.async.ResponseListener; RequestClient is the one in use.
 */
package com.mgyun.general.base.net.http;

public abstract class BaseRequestClient extends com.mgyun.general.base.http.async.ResponseListener {
}
