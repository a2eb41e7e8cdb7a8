// Stands in for Google app indexing's Action (com.google.android.gms.appindexing.Action): an action
// type (a schema.org url), the Thing it acts on and its status.
package com.google.android.gms.appindexing;

public class Action {
    private final String type;
    private final Thing object;
    private final String actionStatus;

    private Action(String type, Thing object, String actionStatus) {
        this.type = type;
        this.object = object;
        this.actionStatus = actionStatus;
    }

    public String getType() {
        return type;
    }

    public Thing getObject() {
        return object;
    }

    public String getActionStatus() {
        return actionStatus;
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String actionStatus;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        /**
         * Builds even with no object set, unlike Google's builder, which throws unless setObject
         * was given a Thing with a name and a url.
         */
        public Action build() {
            return new Action(type, object, actionStatus);
        }
    }
}
