/*
 * Response parser for the advice upload that opts out of caching by returning false from
 * isCacheable.
 */
package com.welrovan.windowsphone8;

import com.app.common.http.ParserBase;

class SubmitAdviceRequest extends ParserBase {
    final SubmitAdviceTask task;

    SubmitAdviceRequest(SubmitAdviceTask task) {
        this.task = task;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
