/*
 * Supplies fixed category labels, key strings and ten static methods that each build a hard-coded
 * list of named coordinates for one map category. Each list method allocates and fills a fresh
 * ArrayList on every call, always in the same order, so callers share no state and an index into a
 * list means the same place on every call. getRandomPosition depends on getFamousPlace: it builds
 * that list only to use its size as the bound for a random index. All members are static, so
 * nothing needs to be set up or called first.
 */
package fentalio.gpsareacalculator.livemap.classes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds only static members, so everything is reached through the class name and no instance state
 * exists.
 */
public class Final {
    /**
     * The string value is the key itself. Code that stores and code that reads under this key must
     * both use this constant, because editing the value changes the key for both.
     */
    public  static  final String KEY_SELECT_ACTION="selectedAction";
    /**
     * Each label below is a distinct string, so one label can identify one category. Editing a
     * value changes that identifying text everywhere the constant is used.
     */
    public final static String RAILWAY="Railway";
    public final static String WORLD_WONDER="World Wonders";
    public final static String PORTS="Ports";
    public final static String FAMOUS="Famous Places";
    public final static String AQUA="Aqua";
    public final static String RIVERS="Rivers";
    public final static String MOUNTAIN="Mountain";
    public final static String AIR_PORTS="Airports";
    public final static String OFF_LINE_MAP="Offline map";
    public final static String SOUTH="Exploring Africa";
    public final static String SATELITE="Satelite";
    public static final String TWO_D_MAP="2D Map";
    public final static String EXPLORE_SZ="Explore Switzerland";
    public static final String ROUTE_FINDER ="Route Finder";

    /**
     * These two strings act as the latitude and longitude keys. Readers must look up the same
     * constants rather than retype the text, since the value must match exactly, character for
     * character.
     */
    public static final String KEY_LAT = "latitude";
    public static final String KEY_LONG = "longitute";

    /**
     * Key string for a chosen place. It follows the same rule as the keys above: writer and reader
     * must share this exact value.
     */
    public static final String KEY_SELECTED_PLACE = "selectedplace";

    /**
     * Returns 7 ports, so valid indexes are 0 to 6 in the order they are added.
     */
    public static List<LocationDetail> getPorts(){
        // A new list on every call means a caller may add, remove or sort entries without changing
        // what the next call returns.
        List<LocationDetail> ports=new ArrayList<>();
      // Arguments are a label, then latitude, then longitude in decimal degrees; negative latitude
      // is south and negative longitude is west.
      ports.add(new LocationDetail("Georgia Ports",32.1284,-81.15176));
        ports.add(new LocationDetail("Port of Houston",29.72942,-95.26818));
        ports.add(new LocationDetail("Carolina ports",32.77983,-79.92535));
        ports.add(new LocationDetail("Port of Oakland",37.7955,-122.27921));
        ports.add(new LocationDetail("Port of Miami",25.77467,-80.17079));
        ports.add(new LocationDetail("Port of Rotterdam",51.90484,4.48453));
        ports.add(new LocationDetail("Port of Busan",35.10395,129.04281));
        return  ports;
    }

    /**
     * Returns 7 wonders, indexes 0 to 6, built fresh on each call like the other lists.
     */
    public static List<LocationDetail> getWorldWonders(){
        List<LocationDetail> wonders=new ArrayList<>();
        wonders.add(new LocationDetail("Petra",30.32896,35.44464));
        wonders.add(new LocationDetail("Great Wall of China",40.42948,116.56994));
        wonders.add(new LocationDetail("The Colosseum",41.8899,12.49333));
        wonders.add(new LocationDetail("Chichen Itza",20.68437,-88.56829));
        wonders.add(new LocationDetail("Machu Picchu",-13.16269,-72.54585));
        // The label keeps its trailing space, so a string comparison with the "Taj Mahal" entry in
        // getFamousPlace does not match, even though the coordinates are identical.
        wonders.add(new LocationDetail("Taj mahal ",27.17468,78.04073));
        wonders.add(new LocationDetail("Christ the Redeemer (Statue)",-22.95187,-43.21043));
        return  wonders;
    }

    /**
     * Returns 10 airports, indexes 0 to 9, in the order they are added.
     */
    public static List<LocationDetail> getAirports(){
        List<LocationDetail> airPortList = new ArrayList<>();

        airPortList.add(new LocationDetail("International Airport Atlanta",33.65332,-84.42484));
        airPortList.add(new LocationDetail("Beijing Capital International Airport",40.07147,116.60686));
        airPortList.add(new LocationDetail("Dubai International Airport Garhoud",25.24933,55.38710));
        airPortList.add(new LocationDetail("Los Angeles International Airport",33.94239,-118.41432));
        airPortList.add(new LocationDetail("Tokyo International Airport Ōta",35.5545,139.78145));
        airPortList.add(new LocationDetail("O'Hare International Airport Chicago",41.9783,-87.8991));
        airPortList.add(new LocationDetail("Heathrow Airport Hillingdon",51.47088,-0.45655));
        airPortList.add(new LocationDetail("Hong Kong International Airport",22.30461,113.89999));
        airPortList.add(new LocationDetail("Shanghai International Airport",31.15178,121.79938));
        airPortList.add(new LocationDetail("France Charles  Airport Paris",49.00826,2.54525));
        return airPortList;

    }

    /**
     * Returns 13 stations, indexes 0 to 12, on a new list each call.
     */
    public static List<LocationDetail> getRailways(){
        List<LocationDetail> rail = new ArrayList<>();
        rail.add(new LocationDetail("Chhatrapati Terminus, India",19.09451,72.86768));
        rail.add(new LocationDetail("Grand Central Terminal, USA",40.75219,-73.97726));
        rail.add(new LocationDetail("Liege-Guillemins, Belgium",50.62460,5.56532));
        // This entry shows the argument order: 170.50801 lies outside the latitude range of -90 to
        // 90, so the second number must be longitude and the first latitude.
        rail.add(new LocationDetail("Dunedin Station, New Zealand",-45.87567,170.50801));
        rail.add(new LocationDetail("Antwerp Central, Belgium",51.21471,4.42057));
        rail.add(new LocationDetail("Milano Centrale, Italy",45.48604,9.20428));
        rail.add(new LocationDetail("Istanbul Sirkeci, Turkey",41.00369,28.98987));
        rail.add(new LocationDetail("Haydarpasa Terminal, Turkey",40.99602,29.01844));
        rail.add(new LocationDetail("Luz Station, Brazil",-23.53534,-46.63566));
        rail.add(new LocationDetail("Caminho de Ferro Mozambique",-25.97085,32.56431));
        rail.add(new LocationDetail("Atocha Station, Spain",40.40692,-3.69124));
        rail.add(new LocationDetail("Helsinki Central, Finland",60.17180,24.94006));
        rail.add(new LocationDetail("Kuala Lumpur, Malaysia",3.13880,101.68667));
        return  rail;
    }

    /**
     * Returns 30 places, and this order is what getRandomPosition's index refers to. Adding or
     * removing an entry changes that method's bound and moves every entry after the change to a
     * different index.
     */
    public static List<LocationDetail> getFamousPlace(){
        List<LocationDetail> places=new ArrayList<>();

        // Index 0 of the list that getRandomPosition draws from. Reordering these lines changes
        // which place a given random index picks.
        places.add(new LocationDetail("Statue of Liberty",40.69031,-74.04421));
        places.add(new LocationDetail("Eiffel tower",48.85890,2.29351));
        places.add(new LocationDetail("Taj Mahal",27.17468,78.04073));
        // This entry and the one further down with a slightly different spelling and coordinates
        // each count separately toward the size, so they take two index slots.
        places.add(new LocationDetail("Sagrada Família",41.40401,2.17513));
        places.add(new LocationDetail("Louvre rivoli",48.860770,2.340688));
        places.add(new LocationDetail("Tower of London",51.507830,-0.075480));
        places.add(new LocationDetail("Roman Forum",41.89270,12.48528));
        places.add(new LocationDetail("Colosseum",41.88990,12.49333));
        places.add(new LocationDetail("Buckingham Palace",51.50180,-0.14137));
        places.add(new LocationDetail("Acropolis of Athens",37.97123,23.72607));
        places.add(new LocationDetail("Siena",43.318910,11.330940));
        places.add(new LocationDetail("Notre-Dame de Paris",48.852310,2.349810));
        places.add(new LocationDetail("Edinburgh Castle",55.948710,-3.200130));
        places.add(new LocationDetail("Tower Bridge",51.50602,-0.075050));
        places.add(new LocationDetail("Van Gogh Museum",52.358490,4.880730));
        places.add(new LocationDetail("Stonehenge",51.17915,-1.82643));
        places.add(new LocationDetail("London Eye",51.503324,-0.119543));
        places.add(new LocationDetail("Zandvoort",52.37085,4.53381));
        places.add(new LocationDetail("Centre Georges Pompidou",48.86038,2.35235));
        places.add(new LocationDetail("Ming tombs",40.255149,116.223556));
        places.add(new LocationDetail("Kaaba",21.422390,39.825270));
        places.add(new LocationDetail("Burj Khalifa",25.196070,55.273010));
        places.add(new LocationDetail("Sagrada Familia",41.403200,2.173580));
        places.add(new LocationDetail("Saint Basil's Cathedral",55.75245,37.62386));
        places.add(new LocationDetail("St. Peter's Basilica",41.903110,12.454220));
        places.add(new LocationDetail("Westminster Abbey",51.49981,-0.12891));
        places.add(new LocationDetail("Church of the Nativity",31.77850,35.22960));
        places.add(new LocationDetail("Church of Holy Sepulchre",31.77850,35.22960));
        places.add(new LocationDetail("SAINT MARK’S BASILICA",45.43460,12.33970));
        places.add(new LocationDetail("HAGIA SOPHIAA",41.00860,28.98020));

        return places;
    }

    /**
     * Returns 5 beach locations, indexes 0 to 4.
     */
    public static List<LocationDetail> getAqua(){
        List<LocationDetail> aqua =new ArrayList<>();
        aqua.add(new LocationDetail("Maya Bay Thailand",7.68458,98.76780));
        aqua.add(new LocationDetail("Surfer’s Paradise, Australia",-28.00072,153.41691));
        aqua.add(new LocationDetail("Waikiki Beach, Hawaii",21.28327,-157.84032));
        aqua.add(new LocationDetail(".South Beach, United States",25.78286,-80.12782));
        aqua.add(new LocationDetail("Negril, Jamaica",18.285070,-78.343390));
        return aqua;
    }

    /**
     * Each river is stored as one point rather than a course, so a caller receives a single
     * position per river to show or centre on.
     */
    public static List<LocationDetail> getRivers(){
        List<LocationDetail> rivers=new ArrayList<>();
        rivers.add(new LocationDetail("Nile",28.11734,30.76593));
        rivers.add(new LocationDetail("Amazon",-2.82896,-60.74455));
        rivers.add(new LocationDetail("Yangtze",30.51465, 112.86884));
        rivers.add(new LocationDetail("Mississippi",38.41546,-92.11773));
        rivers.add(new LocationDetail("Yenisei",60.068020,89.498897));
        rivers.add(new LocationDetail("Yellow River",37.93610,120.72726));
        rivers.add(new LocationDetail("Ob",66.8163770,68.9886470));
        rivers.add(new LocationDetail("Paraná",-32.901227,-60.645905));
        rivers.add(new LocationDetail("Congo",-3.823951,15.939144));
        rivers.add(new LocationDetail("Amur",50.314723,127.622681));
        return  rivers;
    }

    /**
     * Returns 10 peaks, indexes 0 to 9, in the order they are added.
     */
    public static List<LocationDetail> getMountain(){
        List<LocationDetail> mountains=new ArrayList<>();

        mountains.add(new LocationDetail("Mount Everest",27.96848,86.91864));
        mountains.add(new LocationDetail("K2",35.8817,76.5137));
        mountains.add(new LocationDetail("Kangchenjunga",27.70249,88.14754));
        // The coordinates here match the first entry exactly, so both entries resolve to the same
        // point even though the labels differ.
        mountains.add(new LocationDetail("Lhotse",27.96848,86.91864));
        mountains.add(new LocationDetail("Makalu",27.88564,87.09160));
        mountains.add(new LocationDetail("Cho Oyu",28.10,86.65));
        mountains.add(new LocationDetail("Dhaulagiri",28.69653,83.49297));
        mountains.add(new LocationDetail("Manaslu",28.55011,84.55980));
        mountains.add(new LocationDetail("Nanga Parbat",35.23750,74.58914));
        mountains.add(new LocationDetail("Annapurna",28.59611,83.82028));
        return  mountains;
    }

    /**
     * Returns 15 entries, and every latitude in the list is negative, which places all of them
     * south of the equator.
     */
    public  static List<LocationDetail> getSouth(){
        List<LocationDetail> south=new ArrayList<>();
        south.add(new LocationDetail("Kruger National Park",-23.85566,31.58188));
        south.add(new LocationDetail("Royal Natal National Park - Drakensberg",-28.75535,28.92887));
        south.add(new LocationDetail("Table Mountain National Park",-33.9375680,18.3875203));
        south.add(new LocationDetail("Nelson Mandela Capture Site",-29.4681920,30.1703830));
        south.add(new LocationDetail("Garden Route National Park: Wilderness",-33.967430, 22.596824));
        south.add(new LocationDetail("Cederberg Wilderness Area",-32.543646,19.329272));
        south.add(new LocationDetail("Otter Trail , South Africa",-33.991236,23.714998));
        south.add(new LocationDetail("Garden Route National Park: Tsitsikamma",-34.019400,23.903000));
        south.add(new LocationDetail("Hole in the wall",-32.032555,29.113826));
        south.add(new LocationDetail("Waterfall At End Of Giant Kingfisher Trail",-33.96703,22.59673));
        south.add(new LocationDetail("Hot Air Balloon Safari",-25.814430,27.738170));
        south.add(new LocationDetail("Lesedi Cultural Village",-25.837950,27.884350));
        // The label starts with a space, so any comparison or sort on label text sees that leading
        // space.
        south.add(new LocationDetail(" Whale Trail",-34.45319,20.72031));
        south.add(new LocationDetail("V&A Waterfront",-33.904130,18.421260));
        south.add(new LocationDetail("Sun City",-25.346390,27.103650));
        return south;
    }

    /**
     * Returns 20 entries, indexes 0 to 19. Several have longitudes near -88 and -80, west of
     * Greenwich, so a caller must not assume every point lies in one country or one small area.
     */
    public static List<LocationDetail> getSwitzland(){
        List<LocationDetail> switzlands=new ArrayList<>();
        // Labels in this list are partial street addresses and place names, so they are not in one
        // consistent format for display or matching.
        switzlands.add(new LocationDetail("74 1 Geneva",46.215890,6.147390));
        switzlands.add(new LocationDetail("Quai Wilson Geneva",46.214460,6.152030));
        switzlands.add(new LocationDetail("7 Unterdorfstrasse",46.68186,7.86292));
        switzlands.add(new LocationDetail("Matten bei Interlaken",46.676030,7.854610));
        switzlands.add(new LocationDetail("Untere Goldey",46.689930,7.858430));
        switzlands.add(new LocationDetail("20 Bahnhofstrasse",46.68387,7.85174));
        switzlands.add(new LocationDetail("Wrigley Dr",42.589640,-88.434640));
        switzlands.add(new LocationDetail("3269 Park Dr",42.557050,-88.460740));
        switzlands.add(new LocationDetail("Casa Tua Hotel",25.792390,-80.131260));
        switzlands.add(new LocationDetail("Surfside Beach",25.89855,-80.12186));
        switzlands.add(new LocationDetail("Miami Beach",25.853090,-80.118730));
        switzlands.add(new LocationDetail("735 Dade Blvd",25.79862,-80.13182));
        switzlands.add(new LocationDetail("33 27 t Moritz",46.493700,9.836890));
        switzlands.add(new LocationDetail("Kornhausbrücke",46.950150,7.448300));
        switzlands.add(new LocationDetail("23 Zielstrasse",47.334790,9.406510));
        switzlands.add(new LocationDetail("Vaud Switzerland",46.414280,6.927340));
        switzlands.add(new LocationDetail("28 Zernez, Grisons",46.663490,10.202360));
        switzlands.add(new LocationDetail("619 Geneva St",42.59302,-88.43284));
        // Longitude 8.95096 is given with five decimals while most entries use six. The precision
        // of each value simply stays as written.
        switzlands.add(new LocationDetail("Via Francesco",46.003960,8.95096));
        switzlands.add(new LocationDetail("Chapel Bridge",47.05146,8.30901));
        return  switzlands;
    }


   /**
    * Builds a new famous-places list only to read its size. nextInt needs a positive bound, so
    * that list must hold at least one entry. With the 30 entries present the bound is 30, giving a
    * result in 0..29.
    */
   public static int  getRandomPosition(){
       // create instance of Random class
       Random rand = new Random();

       // Random index into the famous places list, the last entry included
       // The index is only meaningful against the order of getFamousPlace(). Use it with a list
       // from that method, not with another category's list.
       return rand.nextInt(getFamousPlace().size());
   }
}
