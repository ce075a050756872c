/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.transform.xml;

import com.evelopers.unimod.core.stateworks.Model;
import com.evelopers.unimod.transform.TransformException;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a model of this form:
 * <pre>
 * &lt;model&gt;
 *   &lt;controlledObject name="o1" class="a.b.Screen"/&gt;
 *   &lt;eventProvider class="a.b.Timer"/&gt;
 *   &lt;state name="s1" type="initial"/&gt; &lt;state name="Idle"/&gt; &lt;state name="s2" type="final"/&gt;
 *   &lt;transition source="s1" target="Idle"/&gt;
 *   &lt;transition source="Idle" target="Idle" event="e101" guard="o2.x1 &amp;gt; 0"&gt;
 *     &lt;outputAction ident="o1.z12"/&gt;
 *   &lt;/transition&gt;
 * &lt;/model&gt;
 * </pre>
 * A guard is "o.x" (a boolean input), "!o.x", "o.x OP n" with OP one of == != &lt; &lt;= &gt; &gt;=
 * and n an integer, or "else": taken when no other transition from that state for that event holds.
 */
public class XMLToModel {
    private static final Pattern GUARD = Pattern.compile("(!?)\\s*(\\w+)\\.(\\w+)(?:\\s*(==|!=|<=|>=|<|>)\\s*(-?\\d+))?");
    private static final Pattern IDENT = Pattern.compile("(\\w+)\\.(\\w+)");

    public static Model loadAndCompile(InputStream in) throws IOException, TransformException {
        if (in == null) {
            throw new IOException("No model to read");
        }
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (SAXException e) {
            throw new TransformException("Bad model XML: " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new TransformException("No XML parser: " + e.getMessage(), e);
        } finally {
            in.close();
        }
        Model model = new Model();
        for (Element e : elements(document.getElementsByTagName("controlledObject"))) {
            model.controlledObjects.put(e.getAttribute("name"), e.getAttribute("class"));
        }
        for (Element e : elements(document.getElementsByTagName("eventProvider"))) {
            model.eventProviders.add(e.getAttribute("class"));
        }
        for (Element e : elements(document.getElementsByTagName("state"))) {
            Model.State state = new Model.State(e.getAttribute("name"), "final".equals(e.getAttribute("type")));
            model.states.put(state.name, state);
            if ("initial".equals(e.getAttribute("type"))) {
                model.initial = state;
            }
        }
        if (model.initial == null) {
            throw new TransformException("The model has no initial state");
        }
        for (Element e : elements(document.getElementsByTagName("transition"))) {
            Model.Transition transition = new Model.Transition(state(model, e.getAttribute("source")),
                    e.hasAttribute("event") ? e.getAttribute("event") : null, state(model, e.getAttribute("target")));
            String guard = e.getAttribute("guard").trim();
            if (guard.equals("else")) {
                transition.otherwise = true;
            } else if (guard.length() > 0) {
                Matcher m = match(GUARD, guard);
                transition.negate = m.group(1).length() > 0;
                transition.object = m.group(2);
                transition.input = m.group(3);
                transition.op = m.group(4);
                if (transition.op != null) {
                    transition.value = Integer.parseInt(m.group(5));
                }
            }
            for (Element action : elements(e.getElementsByTagName("outputAction"))) {
                Matcher m = match(IDENT, action.getAttribute("ident").trim());
                transition.actions.add(new String[] {m.group(1), m.group(2)});
            }
            transition.source.transitions.add(transition);
        }
        return model;
    }

    private static Model.State state(Model model, String name) throws TransformException {
        Model.State state = model.states.get(name);
        if (state == null) {
            throw new TransformException("Unknown state: " + name);
        }
        return state;
    }

    private static Matcher match(Pattern pattern, String text) throws TransformException {
        Matcher m = pattern.matcher(text);
        if (!m.matches()) {
            throw new TransformException("Can't read: " + text);
        }
        return m;
    }

    private static Element[] elements(NodeList list) {
        Element[] result = new Element[list.getLength()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Element) list.item(i);
        }
        return result;
    }
}
