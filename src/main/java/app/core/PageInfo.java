/*
 * Models a page read from a GraphObject. The private constructor, reached through fromGraphObject,
 * copies about forty keys into typed fields and turns nested objects into PageLocation,
 * ParkingInfo, VenueFeatures and SpecialtyList. The nested FieldList and its builder produce a
 * Bundle whose fields entry names the keys to request. A caller builds a FieldList, sends its
 * bundle with the request, and passes the object that comes back to fromGraphObject. The whole
 * source object is kept as well, so getGraph reaches keys that have no typed field.
 */
package app.core;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import java.util.HashSet;
import java.util.Set;

public class PageInfo
{
    private Boolean canPost;
    private Integer checkins;
    private String category;
    private Long createdTime;
    private String id;
    private String about;
    private String attire;
    private String bandMembers;
    private String birthday;
    private String bookingAgent;
    private String companyOverview;
    private String cover;
    private String currentLocation;
    private String description;
    private String directedBy;
    private String founded;
    private String generalInfo;
    private String generalManager;
    private String hometown;
    private Boolean isPermanentlyClosed;
    private Boolean isPublished;
    private Boolean isUnclaimed;
    private Integer likes;
    private String link;
    private PageLocation location;
    private String mission;
    private String name;
    private ParkingInfo parking;
    private String phone;
    private String pressContact;
    private String priceRange;
    private String products;
    private VenueFeatures restaurantServices;
    private SpecialtyList restaurantSpecialties;
    private Integer talkingAboutCount;
    private Integer wereHereCount;
    private String username;
    private String website;
    private String pictureUrl;
    /**
     * Final and assigned first in the constructor; the pictureUrl step reads it, so it must stay
     * assigned before that step.
     */
    private final GraphObject graph;

    /**
     * Reads each key once. Later changes to the GraphObject reach only getGraph, not these fields.
     */
    private PageInfo(GraphObject graphObject)
    {
        this.graph = graphObject;
        this.id = GraphParser.getString(graphObject, "id");
        this.about = GraphParser.getString(graphObject, "about");
        this.attire = GraphParser.getString(graphObject, "attire");
        this.bandMembers = GraphParser.getString(graphObject, "band_members");
        this.birthday = GraphParser.getString(graphObject, "birthday");
        this.bookingAgent = GraphParser.getString(graphObject, "booking_agent");
        // Boolean, integer and long values come back boxed from GraphParser and are stored as they
        // are.
        this.canPost = GraphParser.getBoolean(graphObject, "can_post");
        this.category = GraphParser.getString(graphObject, "category");
        this.createdTime = GraphParser.getLong(graphObject, "created_time");
        this.checkins = GraphParser.getInteger(graphObject, "checkins");
        this.companyOverview = GraphParser.getString(graphObject, "company_overview");
        // Stores only the source string nested inside the cover object, not the cover object
        // itself.
        this.cover = GraphParser.getNestedString(graphObject, "cover", "source");
        this.currentLocation = GraphParser.getString(graphObject, "current_location");
        this.description = GraphParser.getString(graphObject, "description");
        this.directedBy = GraphParser.getString(graphObject, "directed_by");
        this.founded = GraphParser.getString(graphObject, "founded");
        this.generalInfo = GraphParser.getString(graphObject, "general_info");
        this.generalManager = GraphParser.getString(graphObject, "general_manager");
        this.hometown = GraphParser.getString(graphObject, "hometown");
        this.isPermanentlyClosed = GraphParser.getBoolean(graphObject, "is_permanently_closed");
        this.isPublished = GraphParser.getBoolean(graphObject, "is_published");
        this.isUnclaimed = GraphParser.getBoolean(graphObject, "is_unclaimed");
        this.likes = GraphParser.getInteger(graphObject, "likes");
        this.link = GraphParser.getString(graphObject, "link");
        // Nested objects go to each type's own fromGraph, which decides what an absent key
        // produces.
        this.location = PageLocation.fromGraph(GraphParser.getObject(graphObject, "location"));
        this.mission = GraphParser.getString(graphObject, "mission");
        this.name = GraphParser.getString(graphObject, "name");
        this.parking = ParkingInfo.fromGraph(GraphParser.getObject(graphObject, "parking"));
        // Looks up picture and then data.url inside it. It reads this.graph, which equals
        // graphObject because it was assigned at the start.
        this.pictureUrl = GraphParser.getNestedString(GraphParser.getObject(this.graph, "picture"), "data", "url");
        this.phone = GraphParser.getString(graphObject, "phone");
        this.pressContact = GraphParser.getString(graphObject, "press_contact");
        this.priceRange = GraphParser.getString(graphObject, "price_range");
        this.products = GraphParser.getString(graphObject, "products");
        this.restaurantServices = VenueFeatures.fromGraph(GraphParser.getObject(graphObject, "restaurant_services"));
        this.restaurantSpecialties = SpecialtyList.fromGraph(GraphParser.getObject(graphObject, "restaurant_specialties"));
        this.talkingAboutCount = GraphParser.getInteger(graphObject, "talking_about_count");
        this.username = GraphParser.getString(graphObject, "username");
        this.website = GraphParser.getString(graphObject, "website");
        this.wereHereCount = GraphParser.getInteger(graphObject, "were_here_count");
    }

    /**
     * The only public way to create a PageInfo; graphObject is passed on without any check.
     */
    public static PageInfo fromGraphObject(GraphObject graphObject)
    {
        return new PageInfo(graphObject);
    }

    public String getAbout()
    {
        return this.about;
    }

    public String getAttire()
    {
        return this.attire;
    }

    public String getBandMembers()
    {
        return this.bandMembers;
    }

    public String getBirthday()
    {
        return this.birthday;
    }

    public String getBookingAgent()
    {
        return this.bookingAgent;
    }

    /**
     * Boxed, so a caller that unboxes it to a boolean gets a NullPointerException if the value is
     * null.
     */
    public Boolean getCanPost()
    {
        return this.canPost;
    }

    public String getCategory()
    {
        return this.category;
    }

    public Long getCreatedTime()
    {
        return this.createdTime;
    }

    public Integer getCheckins()
    {
        return this.checkins;
    }

    public String getCompanyOverview()
    {
        return this.companyOverview;
    }

    /**
     * Returns the cover's source string, not a cover object.
     */
    public String getCover()
    {
        return this.cover;
    }

    public String getCurrentLocation()
    {
        return this.currentLocation;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getDirectedBy()
    {
        return this.directedBy;
    }

    public String getFounded()
    {
        return this.founded;
    }

    /**
     * Returns the same GraphObject that was passed to fromGraphObject, not a copy.
     */
    public GraphObject getGraph()
    {
        return this.graph;
    }

    public String getGeneralInfo()
    {
        return this.generalInfo;
    }

    public String getGeneralManager()
    {
        return this.generalManager;
    }

    public String getHometown()
    {
        return this.hometown;
    }

    public String getId()
    {
        return this.id;
    }

    public Boolean getIsPermanentlyClosed()
    {
        return this.isPermanentlyClosed;
    }

    public Boolean getIsPublished()
    {
        return this.isPublished;
    }

    public Boolean getIsUnclaimed()
    {
        return this.isUnclaimed;
    }

    public Integer getLikes()
    {
        return this.likes;
    }

    public String getLink()
    {
        return this.link;
    }

    public PageLocation getLocation()
    {
        return this.location;
    }

    public String getMission()
    {
        return this.mission;
    }

    public String getName()
    {
        return this.name;
    }

    public ParkingInfo getParking()
    {
        return this.parking;
    }

    /**
     * URL read from picture.data.url.
     */
    public String getPictureUrl()
    {
        return this.pictureUrl;
    }

    public String getPhone()
    {
        return this.phone;
    }

    public String getPressContact()
    {
        return this.pressContact;
    }

    public String getPriceRange()
    {
        return this.priceRange;
    }

    public String getProducts()
    {
        return this.products;
    }

    public VenueFeatures getRestaurantServices()
    {
        return this.restaurantServices;
    }

    public SpecialtyList getRestaurantSpecialties()
    {
        return this.restaurantSpecialties;
    }

    public Integer getTalkingAboutCount()
    {
        return this.talkingAboutCount;
    }

    public String getUsername()
    {
        return this.username;
    }

    public String getWebsite()
    {
        return this.website;
    }

    /**
     * Boxed like likes, checkins and talking_about_count; unboxing a null value throws
     * NullPointerException.
     */
    public Integer getWereHereCount()
    {
        return this.wereHereCount;
    }

    /**
     * Builds the request parameters that choose which page keys come back. The constants match the
     * keys the constructor reads, plus best_page and hours.
     */
    public static class FieldList
    {
        public static final String ABOUT = "about";
        public static final String ATTIRE = "attire";
        public static final String BAND_MEMBERS = "band_members";
        public static final String BEST_PAGE = "best_page";
        public static final String BIRTHDAY = "birthday";
        public static final String BOOKING_AGENT = "booking_agent";
        public static final String CAN_POST = "can_post";
        public static final String CATEGORY = "category";
        public static final String CHECKINS = "checkins";
        public static final String COMPANY_OVERVIEW = "company_overview";
        public static final String COVER = "cover";
        public static final String CREATED_TIME = "created_time";
        public static final String CURRENT_LOCATION = "current_location";
        public static final String DESCRIPTION = "description";
        public static final String DIRECTED_BY = "directed_by";
        public static final String FOUNDED = "founded";
        public static final String GENERAL_INFO = "general_info";
        public static final String GENERAL_MANAGER = "general_manager";
        public static final String HOMETOWN = "hometown";
        public static final String HOURS = "hours";
        public static final String ID = "id";
        public static final String IS_PERMANENTLY_CLOSED = "is_permanently_closed";
        public static final String IS_PUBLISHED = "is_published";
        public static final String IS_UNCLAIMED = "is_unclaimed";
        public static final String LIKES = "likes";
        public static final String LINK = "link";
        public static final String LOCATION = "location";
        public static final String MISSION = "mission";
        public static final String NAME = "name";
        public static final String PARKING = "parking";
        public static final String PHONE = "phone";
        public static final String PICTURE = "picture";
        public static final String PRESS_CONTACT = "press_contact";
        public static final String PRICE_RANGE = "price_range";
        public static final String PRODUCTS = "products";
        public static final String RESTAURANT_SERVICES = "restaurant_services";
        public static final String RESTAURANT_SPECIALTIES = "restaurant_specialties";
        public static final String TALKING_ABOUT_COUNT = "talking_about_count";
        public static final String USERNAME = "username";
        public static final String WEBSITE = "website";
        public static final String WERE_HERE_COUNT = "were_here_count";
        /**
         * Filled once in the constructor. getBundle hands out this same instance, so anything a
         * caller adds to it stays in this FieldList.
         */
        private final Bundle bundle = new Bundle();

        /**
         * Joins the builder's fields with commas into the fields entry at construction, so fields
         * added to the builder afterwards do not change this FieldList.
         */
        private FieldList(FieldListBuilder fieldListBuilder)
        {
            this.bundle.putString("fields", GraphParser.join(fieldListBuilder.fields.iterator(), ","));
        }

        public Bundle getBundle()
        {
            return this.bundle;
        }

        public static class FieldListBuilder
        {
            /**
             * A HashSet, so a field added twice is kept once and the joined order is not defined;
             * for example, about and name may come out as name,about.
             */
            Set<String> fields = new HashSet();

            public FieldListBuilder addField(String field)
            {
                // Returns the builder itself so calls can be chained.
                this.fields.add(field);
                return this;
            }

            /**
             * Stores field + "." + the nested form of subFields, which GraphParser.nestFields
             * builds with '.', '(' and ')'. The set treats the whole result as one entry.
             */
            public FieldListBuilder addField(String field, SubFieldSelection subFields)
            {
                this.fields.add(field + "." + GraphParser.nestFields(subFields.getFields(), '.', '(', ')'));
                return this;
            }

            /**
             * Can be called more than once; each FieldList captures the fields present at that
             * moment.
             */
            public PageInfo.FieldList build()
            {
                return new PageInfo.FieldList(this);
            }
        }
    }

}
