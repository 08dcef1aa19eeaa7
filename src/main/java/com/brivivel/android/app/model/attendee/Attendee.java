package com.brivivel.android.app.model.attendee;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An attendee of an event. A precreated attendee is a profile made for someone who has not
 * joined yet. JSON holds the four fields.
 */
@JsonAutoDetect(isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class Attendee {

    public abstract String id();

    public abstract boolean banned();

    public abstract boolean precreated();

    public abstract Badge badge();

    @JsonCreator
    public static Attendee create(@JsonProperty("id") String id,
                                  @JsonProperty("banned") boolean banned,
                                  @JsonProperty("precreated") boolean precreated,
                                  @JsonProperty("badge") Badge badge) {
        return new AutoValue_Attendee(id, banned, precreated, badge);
    }

    /**
     * True for every attendee who is not precreated: only precreated profiles are ever hidden.
     */
    public boolean isPrecreatedShowable() {
        return !precreated();
    }

    /**
     * What the attendee's badge shows.
     */
    public abstract static class Badge {

        public abstract Attrs attrs();

        @JsonCreator
        public static Badge create(@JsonProperty("attrs") Attrs attrs) {
            return new AutoValue_Attendee_Badge(attrs);
        }

        /**
         * The name, and the company and position the attendee gave (empty when none).
         */
        public abstract static class Attrs {

            public abstract String name();

            public abstract String company();

            public abstract String position();

            @JsonCreator
            public static Attrs create(@JsonProperty("name") String name,
                                       @JsonProperty("company") String company,
                                       @JsonProperty("position") String position) {
                return new AutoValue_Attendee_Badge_Attrs(name, company == null ? "" : company,
                        position == null ? "" : position);
            }
        }
    }
}
