// Stands in for the outside services the app calls: Google geocode, directions, Places autocomplete and nearby search, the Google AJAX feed API (news), Yelp v2 search and Yahoo place (YQL geo.places) and weather (forecastrss); answers are worked out from the request and stubs/stubserver/data.txt.
package stubserver;

import static stubserver.StubServer.list;
import static stubserver.StubServer.obj;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Outside {

	static final double EARTH_RADIUS = 6371000, DRIVING_SPEED = 50 / 3.6; // metres, metres per second (50 km/h)

	/** Lines of data.txt split at "|"; the first field names the kind: place, news or weather. */
	static List<String[]> data;

	static Object handle(String url, Map<String, String> q) {
		switch (url) {
		case "maps.google.com/maps/api/geocode/json": {
			double[] at = at(q.get("address"));
			return at == null ? obj("results", list(), "status", "ZERO_RESULTS")
					: obj("results", list(obj("formatted_address", q.get("address"), "geometry", obj("location", latLng(at)))), "status", "OK");
		}
		case "maps.google.com/maps/api/directions/json": {
			double[] from = at(q.get("origin")), to = at(q.get("destination"));
			if (from == null || to == null)
				return obj("routes", list(), "status", "NOT_FOUND");
			int metres = (int) Math.round(distance(from, to)), seconds = (int) Math.round(metres / DRIVING_SPEED);
			return obj("routes", list(obj("legs", list(obj("distance", obj("text", String.format("%.1f km", metres / 1000.0), "value", metres),
					"duration", obj("text", Math.round(seconds / 60.0) + " mins", "value", seconds),
					"start_address", q.get("origin"), "end_address", q.get("destination"),
					"start_location", latLng(from), "end_location", latLng(to))))), "status", "OK");
		}
		case "maps.google.com/maps/api/place/autocomplete/json": {
			List<Object> out = new ArrayList<>();
			for (String[] r : rows("place"))
				if (words(r[1] + " " + r[4]).contains(words(q.get("input"))))
					out.add(obj("description", r[1] + ", " + r[4]));
			return obj("predictions", out, "status", out.isEmpty() ? "ZERO_RESULTS" : "OK");
		}
		case "maps.google.com/maps/api/place/nearbysearch/json": {
			List<Object> out = new ArrayList<>();
			for (String[] r : rows("place"))
				if (near(r, point(q.get("location")), q.getOrDefault("radius", "50000"))
						&& (q.getOrDefault("types", "").isEmpty() || List.of(q.get("types").split("\\|")).stream().anyMatch(List.of(r[5].split(","))::contains))
						&& (r[1] + " " + r[5]).toLowerCase().contains(q.getOrDefault("keyword", "").toLowerCase()))
					out.add(obj("name", r[1], "vicinity", r[4], "place_id", "place" + rows("place").indexOf(r), "icon", r[7],
							"types", List.of(r[5].split(",")), "geometry", obj("location", latLng(point(r[2] + "," + r[3])))));
			return obj("html_attributions", list(), "results", out, "status", out.isEmpty() ? "ZERO_RESULTS" : "OK");
		}
		case "api.yelp.com/v2/search": {
			List<Object> out = new ArrayList<>();
			double[] at = point(q.get("ll"));
			for (String[] r : rows("place"))
				if ((r[1] + " " + r[5]).toLowerCase().contains(q.getOrDefault("term", "").toLowerCase())
						&& (at != null ? near(r, at, q.getOrDefault("radius_filter", "40000"))
								: !q.getOrDefault("location", "").isEmpty() && r[4].toLowerCase().contains(q.get("location").toLowerCase())))
					out.add(obj("id", r[1].toLowerCase().replaceAll("\\W+", "-"), "name", r[1], "mobile_url", r[6], "url", r[6], "image_url", r[7],
							"location", obj("coordinate", obj("latitude", Double.valueOf(r[2]), "longitude", Double.valueOf(r[3])),
									"display_address", List.of(r[4].split(", ")))));
			return obj("total", out.size(), "businesses", out);
		}
		case "ajax.googleapis.com/ajax/services/feed/load": {
			List<Object> out = new ArrayList<>();
			for (String[] r : rows("news"))
				if (out.size() < Integer.parseInt(q.getOrDefault("num", "4")))
					out.add(obj("title", r[1], "link", r[2], "author", r[3], "publishedDate", r[4], "contentSnippet", r[5], "content", r[5]));
			return obj("responseData", obj("feed", obj("feedUrl", q.get("q"), "title", "Top Stories", "type", "rss20", "entries", out)),
					"responseDetails", null, "responseStatus", 200);
		}
		case "query.yahooapis.com/v1/public/yql": {
			Matcher m = Pattern.compile("text\\s*=\\s*[\"']([^\"']*)").matcher(q.getOrDefault("q", ""));
			String text = m.find() ? m.group(1).toLowerCase() : "\n", places = "";
			int count = 0;
			for (String[] r : rows("weather"))
				if (text.contains(r[2].toLowerCase()) || r[2].toLowerCase().contains(text)) {
					count++;
					places += "<place xmlns=\"http://where.yahooapis.com/v1/schema.rng\"><woeid>" + r[1] + "</woeid><placeTypeName code=\"7\">Town</placeTypeName><name>"
							+ r[2] + "</name><admin1>" + r[3] + "</admin1><country>" + r[4] + "</country></place>";
				}
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:count=\"" + count
					+ "\" yahoo:lang=\"en-US\"><results>" + places + "</results></query>";
		}
		case "weather.yahooapis.com/forecastrss": {
			String rss = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\" xmlns:geo=\"http://www.w3.org/2003/01/geo/wgs84_pos#\"><channel>";
			boolean f = !"c".equals(q.get("u"));
			for (String[] r : rows("weather"))
				if (r[1].equals(q.get("w")))
					return rss + "<title>Yahoo! Weather - " + r[2] + ", " + r[3] + "</title><yweather:location city=\"" + r[2] + "\" region=\"" + r[3]
							+ "\" country=\"" + r[4] + "\"/><yweather:units temperature=\"" + (f ? "F" : "C") + "\"/><item><title>Conditions for " + r[2]
							+ "</title><geo:lat>" + r[5] + "</geo:lat><geo:long>" + r[6] + "</geo:long><yweather:condition text=\"" + r[7] + "\" code=\""
							+ r[8] + "\" temp=\"" + (f ? Math.round(Integer.parseInt(r[9]) * 1.8 + 32) : r[9]) + "\"/></item></channel></rss>";
			return rss + "<title>Yahoo! Weather - Error</title><item><title>City not found</title></item></channel></rss>";
		}
		}
		return null;
	}

	/** "lat,lng" as two numbers, or null for any other text. */
	static double[] point(String s) {
		String[] a = s == null ? new String[0] : s.split(",");
		try {
			return a.length == 2 ? new double[] { Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim()) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** "lat,lng", or the point of the place whose address the text holds, e.g. "Deli, 500 Market St, San Francisco, CA"; else null. */
	static double[] at(String s) {
		for (String[] r : rows("place"))
			if (point(s) == null && (" " + words(s) + " ").contains(" " + words(r[4]) + " "))
				return point(r[2] + "," + r[3]);
		return point(s);
	}

	/** Lower-case words joined by single spaces. */
	static String words(String s) {
		return String.valueOf(s).toLowerCase().replaceAll("[^a-z0-9.-]+", " ").trim();
	}

	static Map<String, Object> latLng(double[] p) {
		return obj("lat", p[0], "lng", p[1]);
	}

	/** Great-circle distance in metres. */
	static double distance(double[] a, double[] b) {
		double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	static boolean near(String[] place, double[] at, String radius) {
		return at != null && distance(at, point(place[2] + "," + place[3])) <= Double.parseDouble(radius);
	}

	static List<String[]> rows(String kind) {
		if (data == null)
			try {
				data = new ArrayList<>();
				for (String line : Files.readAllLines(Paths.get("stubs/stubserver/data.txt")))
					if (!line.startsWith("#") && !line.isBlank())
						data.add(line.split("\\|", -1));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		List<String[]> out = new ArrayList<>();
		for (String[] r : data)
			if (r[0].equals(kind))
				out.add(r);
		return out;
	}
}
