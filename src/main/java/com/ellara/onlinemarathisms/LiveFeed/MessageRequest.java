package com.ellara.onlinemarathisms.LiveFeed;

import java.util.HashMap;
import java.util.Map;

class MessageRequest extends c.a.a.a.o {

    final FetchMessagesTask owner;
    MessageRequest(FetchMessagesTask task,int method, String url, c.a.a.s.b_2<String> listener, c.a.a.s.a_2 errorListener){
        super(method, url, listener, errorListener);
        this.owner = task;
    }

    @Override
    public Map<String, String> j() {
        // Built fresh on every call and attached to each outgoing request.
        Map<String,String> header = new HashMap<String,String>();
        header.put("User-Agent","user/YOUR_CLIENT_ID");
        header.put("Content-Type","Application/Json");
        return header;
    }

}
