/*
 * An iq envelope whose query holds ns, action and a thread bean carrying only a thread id, every
 * value stored as a String.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class SmsThreadJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public ThreadBean thread;

            public static class ThreadBean {

                public String id;
            }
        }
    }
}
