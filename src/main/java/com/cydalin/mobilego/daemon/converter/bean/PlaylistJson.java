/*
 * An iq envelope for a playlist: the query holds ns, action and a playlist bean whose id and name
 * are Strings.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class PlaylistJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public PlaylistBean playlist;

            public static class PlaylistBean {

                public String id;
                public String name;
                /**
                 * members is typed Object, so it can hold any value; readers must check its
                 * runtime type before use.
                 */
                public Object members;
            }
        }
    }
}
