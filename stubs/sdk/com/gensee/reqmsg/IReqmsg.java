// Stand-in for the GenSee live-class SDK (not served by any registry): the message interface that
// the tree's AbsReqmsg implements.
package com.gensee.reqmsg;

public interface IReqmsg {
    String getType();
}
