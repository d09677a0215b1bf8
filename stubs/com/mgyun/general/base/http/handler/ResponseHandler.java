/*
 * Stand-in for the maker's com.mgyun request loader type of a view (outside code no registry
 * serves): an http.async.ResponseListener; CallbackResponseHandler is the one in use.
 */
package com.mgyun.general.base.http.handler;

public abstract class ResponseHandler extends com.mgyun.general.base.http.async.ResponseListener {
}
