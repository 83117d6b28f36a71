/*
 * Starts an embedded Felix framework, runs the bundle's Activator against its context and builds a
 * Guice injector on the Swing thread from the ServicesBinders the bundle registered; each binder
 * binds first, then loads with the built Builder, and the controller interface connects last. The
 * window then reads the bundle's contributions from that injector: menu actions and footers are
 * filtered by the value of their class's @Extension, and each extension set is fetched once and
 * cached per type. The program tab shares one node list with EditProgramService, caches each
 * ResolveView's panels on first use, and exits the shown card before it enters the next. Play
 * refuses a program with an undefined node, and save and load pick the conversion strategy whose
 * type's class name matches the node's, wrapping any failure in an IllegalStateException.
 */
package standin;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.util.Types;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.resources.LocaleProvider;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.impl.Activator;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.scriptwriter.PreambleScript;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.swing.CardPanel;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.ViewContext;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host program: starts the bundle in an embedded Felix framework, builds the
 * injector from the host's bindings and the bundle's ServicesBinders, and shows the bundle's
 * contributions in one window with an Installation, an Initialize and a Program tab.
 */
public class PayloadHost {
	private static final String NODE = "node";
	private static final String TYPE = "type";

	private final Injector injector;
	private final EditProgramService editProgramService;
	private final JList<AbstractProgramNode> nodeList = new JList<>();
	private final JPanel cardArea = new JPanel(new BorderLayout());
	private final JLabel status = new JLabel(" ");
	private final Map<ResolveView, Map<Class<? extends CardPanel>, CardPanel>> cards = new HashMap<>();
	private final Map<Class<?>, Set<?>> extensions = new HashMap<>();
	private CardPanel shownCard;

	public PayloadHost(Injector injector) {
		this.injector = injector;
		this.editProgramService = injector.getInstance(EditProgramService.class);
	}

	public static void main(String[] args) throws Exception {
		final Injector injector = start();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new PayloadHost(injector).createWindow().setVisible(true);
			}
		});
	}

	/**
	 * Starts the bundle and builds the host's injector with what it registered, as the host does
	 * at start.
	 */
	public static Injector start() throws Exception {
		final List<ServicesBinder> binders = startBundle();
		final Injector[] injector = new Injector[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				injector[0] = createInjector(binders);
			}
		});
		return injector[0];
	}

	/**
	 * Hands the BundleContext of an embedded Felix framework to the bundle's Activator and returns
	 * the ServicesBinders it registered.
	 */
	public static List<ServicesBinder> startBundle() throws Exception {
		Framework framework = new FrameworkFactory().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		BundleContext context = framework.getBundleContext();
		new Activator().start(context);
		List<ServicesBinder> binders = new ArrayList<>();
		for (ServiceReference<ServicesBinder> each : context.getServiceReferences(ServicesBinder.class, null)) {
			binders.add(context.getService(each));
		}
		return binders;
	}

	public static Injector createInjector(final List<ServicesBinder> binders) {
		Injector injector = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(Builder.class);
				bind(ViewContext.class);
				bind(NamingService.class);
				bind(InstallationComponentLookup.class);
				bind(ControllerInterface.class);
				bind(EditProgramService.class);
				bind(LocaleProvider.class).toInstance(new LocaleProvider() {
					@Override
					public Locale getLocale() {
						return Locale.getDefault();
					}
				});
				// The host's extension points, empty until a bundle contributes.
				Multibinder.newSetBinder(binder(), MenuExtension.class);
				Multibinder.newSetBinder(binder(), FooterExtension.class);
				Multibinder.newSetBinder(binder(), ResolveView.class);
				Multibinder.newSetBinder(binder(), ProgramComponentConversionStrategy.class);
				Multibinder.newSetBinder(binder(), InstallationComponent.class);
				Multibinder.newSetBinder(binder(), RobotStatePackageConsumer.class);
				for (ServicesBinder each : binders) {
					each.bind(new Binder(binder()));
				}
			}
		});
		for (ServicesBinder each : binders) {
			each.load(injector.getInstance(Builder.class));
		}
		injector.getInstance(ControllerInterface.class).connect();
		return injector;
	}

	/**
	 * The extensions of a host extension point, built once, as the host keeps them.
	 */
	public <T> Set<T> getExtensions(Class<T> type) {
		if (!extensions.containsKey(type)) {
			extensions.put(type, (Set<?>) injector.getInstance(Key.get(TypeLiteral.get(Types.setOf(type)))));
		}
		return (Set<T>) extensions.get(type);
	}

	/**
	 * The actions of the menu extensions that the class's @Extension puts in the given host menu.
	 */
	public List<Action> getMenuActions(String menu) {
		List<Action> actions = new ArrayList<>();
		for (MenuExtension each : getExtensions(MenuExtension.class)) {
			if (isExtensionOf(each, menu)) {
				actions.add(each.create().getAction());
			}
		}
		return actions;
	}

	private static boolean isExtensionOf(Object extension, String place) {
		Extension annotation = extension.getClass().getAnnotation(Extension.class);
		return annotation != null && annotation.value().equals(place);
	}

	public JFrame createWindow() {
		final JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Installation", createInstallationTab());
		final JPanel initializeTab = createInitializeTab();
		tabs.addTab("Initialize", initializeTab);
		tabs.addTab("Program", createProgramTab());
		tabs.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				if (tabs.getSelectedComponent() == initializeTab) {
					enterFooters();
				}
			}
		});
		JFrame frame = new JFrame("Payload bundle in the stand-in host");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(tabs);
		frame.setSize(1000, 720);
		return frame;
	}

	private JComponent createInstallationTab() {
		final JPanel screenArea = new JPanel(new BorderLayout());
		JPanel menu = new JPanel(new GridLayout(0, 1, 0, 5));
		for (final Action action : getMenuActions("InstallationMenu")) {
			JButton button = new JButton((String) action.getValue(Action.NAME));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					screenArea.removeAll();
					screenArea.add(showScreen(action), BorderLayout.CENTER);
					screenArea.revalidate();
					screenArea.repaint();
				}
			});
			menu.add(button);
		}
		JPanel tab = new JPanel(new BorderLayout(10, 0));
		JPanel menuColumn = new JPanel(new BorderLayout());
		menuColumn.add(menu, BorderLayout.NORTH);
		tab.add(menuColumn, BorderLayout.WEST);
		tab.add(screenArea, BorderLayout.CENTER);
		return tab;
	}

	/**
	 * Builds the screen that a ShowScreenActionImpl names and enters it.
	 */
	public JComponent showScreen(Action action) {
		ShowScreenActionImpl showScreenAction = (ShowScreenActionImpl) action;
		JComponent screen = injector.getInstance(Builder.class).get(showScreenAction.getScreenClass());
		if (screen instanceof EnterExitCard) {
			((EnterExitCard) screen).enter(showScreenAction.getEnterArgument());
		}
		return screen;
	}

	private JPanel createInitializeTab() {
		JPanel footers = new JPanel();
		footers.setLayout(new BoxLayout(footers, BoxLayout.PAGE_AXIS));
		for (FooterExtension each : getExtensions(FooterExtension.class)) {
			if (isExtensionOf(each, "InitializeRobot")) {
				footers.add(each.createFooter());
			}
		}
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(new JLabel("Robot initialized. The footers below come from the bundle."), BorderLayout.CENTER);
		tab.add(footers, BorderLayout.PAGE_END);
		return tab;
	}

	public void enterFooters() {
		for (FooterExtension each : getExtensions(FooterExtension.class)) {
			if (isExtensionOf(each, "InitializeRobot") && each instanceof EnterExitCard) {
				((EnterExitCard) each).enter(null);
			}
		}
	}

	private JComponent createProgramTab() {
		final JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEADING));
		for (final Action action : getMenuActions("AddNodeStructure")) {
			JButton button = new JButton((String) action.getValue(Action.NAME));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					action.actionPerformed(event);
					refreshNodes();
					nodeList.setSelectedIndex(editProgramService.getNodes().size() - 1);
				}
			});
			toolbar.add(button);
		}
		JButton play = new JButton("Play");
		play.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				play();
			}
		});
		JButton save = new JButton("Save");
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showSaveDialog(toolbar) == JFileChooser.APPROVE_OPTION) {
					save(chooser.getSelectedFile());
				}
			}
		});
		JButton load = new JButton("Load");
		load.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showOpenDialog(toolbar) == JFileChooser.APPROVE_OPTION) {
					load(chooser.getSelectedFile());
				}
			}
		});
		toolbar.add(play);
		toolbar.add(save);
		toolbar.add(load);

		nodeList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				if (!event.getValueIsAdjusting()) {
					showCard(nodeList.getSelectedValue());
				}
			}
		});
		// A node's label follows the edits made in its card.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			@Override
			public void eventDispatched(AWTEvent event) {
				nodeList.repaint();
			}
		}, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		JScrollPane nodes = new JScrollPane(nodeList);
		nodes.setPreferredSize(new Dimension(300, 0));

		JPanel tab = new JPanel(new BorderLayout(10, 5));
		tab.add(toolbar, BorderLayout.NORTH);
		tab.add(nodes, BorderLayout.WEST);
		tab.add(cardArea, BorderLayout.CENTER);
		tab.add(status, BorderLayout.SOUTH);
		return tab;
	}

	public JList<AbstractProgramNode> getNodeList() {
		return nodeList;
	}

	public void refreshNodes() {
		nodeList.setListData(editProgramService.getNodes().toArray(new AbstractProgramNode[0]));
	}

	/**
	 * Shows the card that the matching ResolveView gives for the node, entered with it.
	 */
	public CardPanel showCard(AbstractProgramNode node) {
		if (shownCard != null) {
			shownCard.exit();
			shownCard = null;
		}
		cardArea.removeAll();
		for (ResolveView each : getExtensions(ResolveView.class)) {
			if (node != null && each.hasView(node)) {
				if (!cards.containsKey(each)) {
					cards.put(each, each.getSupportedPanels());
				}
				shownCard = cards.get(each).get(each.getViewClass(node));
				shownCard.enter(node);
				cardArea.add(shownCard, BorderLayout.CENTER);
				break;
			}
		}
		cardArea.revalidate();
		cardArea.repaint();
		return shownCard;
	}

	/**
	 * Writes the installation preamble and each node's script and runs it on the controller. A
	 * program with an undefined node is refused.
	 *
	 * @return the script that was run, or null when the program was refused
	 */
	public String play() {
		for (AbstractProgramNode each : editProgramService.getNodes()) {
			if (each.isUndefined()) {
				status.setText("The program cannot run: node " + each.getId() + " (" + each + ") is undefined.");
				return null;
			}
		}
		ScriptWriter writer = new ScriptWriter();
		for (InstallationComponent each : getExtensions(InstallationComponent.class)) {
			if (each instanceof PreambleScript && ((PreambleScript) each).canGenerateScriptCode()) {
				((PreambleScript) each).generatePreambleScript(writer, new ScriptGeneratorLookup() {
				});
			}
		}
		for (AbstractProgramNode each : editProgramService.getNodes()) {
			each.generateScriptCode(writer);
		}
		injector.getInstance(ControllerInterface.class).runScript(writer.getScript());
		status.setText("Program sent to the controller.");
		return writer.getScript();
	}

	public String getStatus() {
		return status.getText();
	}

	public void save(File file) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element program = document.createElement("program");
			document.appendChild(program);
			for (AbstractProgramNode each : editProgramService.getNodes()) {
				ProgramComponentConversionStrategy strategy = findStrategy(each.getClass().getName());
				Element element = document.createElement(NODE);
				element.setAttribute(TYPE, each.getClass().getName());
				strategy.marshal(each, new PersistWriter(element));
				program.appendChild(element);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
			status.setText("Program saved to " + file);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot save the program to " + file, e);
		}
	}

	public void load(File file) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList elements = document.getDocumentElement().getElementsByTagName(NODE);
			showCard(null);
			editProgramService.clear();
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				ProgramComponentConversionStrategy strategy = findStrategy(element.getAttribute(TYPE));
				editProgramService.addNode((AbstractProgramNode) strategy.unmarshal(new PersistReader(element)));
			}
			refreshNodes();
			status.setText("Program loaded from " + file);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load the program from " + file, e);
		}
	}

	private ProgramComponentConversionStrategy findStrategy(String nodeClassName) {
		for (ProgramComponentConversionStrategy each : getExtensions(ProgramComponentConversionStrategy.class)) {
			if (each.getType().getName().equals(nodeClassName)) {
				return each;
			}
		}
		throw new IllegalArgumentException("No conversion strategy for " + nodeClassName);
	}
}
