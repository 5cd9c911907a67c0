/*
 * Runs the game as a full-screen canvas with its own loop thread, which steps the active screen,
 * switches screens and repaints. Screens are plain ints: pendingScreen holds the screen being
 * updated and painted, and setting currentScreen asks for a change. On each pass the loop releases
 * the old screen, loads the new one, steps its logic, ends the key frame and repaints. paused and
 * pauseRequested gate all of this, and setSoundState follows them to stop or restart the music.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fonts extends Canvas implements Runnable, Callback {
	public static Main mainApp;
	private GameEngine gameLogic;
	private boolean running;
	private static boolean paused;
	public static int frameCounter;
	public static int frameTimer;
	public static int elapsedFrames;
	public static int currentScreen;
	public static int pendingScreen;
	public static int previousScreen;
	public static Assets assetLoader;
	private static int fontHeight;
	private static byte softKeyHeight;
	public static byte soundState;
	public static byte volume;
	private static long frameStart;
	private static long suspendStart;
	private static long suspendTime;
	public static long elapsedTime;
	public static boolean gameStarted;
	public static boolean soundEnabled;
	private int progress;
	public static GameScreen2 soundPlayer;
	public static int pendingAction;
	public static MidiPlayer audio;
	public static FontMap fontMap;
	private static long secondsElapsed;
	private static int subFrame;
	GameScreen menus = new GameScreen();
	private static boolean pauseRequested = false;
	private static String inputBuffer = "";
	private int logoImage;

	public Fonts(Main mainApp, Display display) {
		this.setFullScreenMode(true);
		Fonts.mainApp = mainApp;
		// Starting with pendingScreen -1 and currentScreen -2 makes the first pass see a change
		// and enter the logo screen.
		pendingScreen = -1;
		currentScreen = -2;
		previousScreen = pendingScreen;
		fontHeight = GameConfig.font.getHeight();
		// The soft key height is the font height plus two, but never less than 20.
		softKeyHeight = (byte) Math.max(20, fontHeight + 2);
		GameConfig.font.getHeight();
		assetLoader = new Assets();
		gameStarted = false;
		soundState = 0;
		fontMap = new FontMap("/font.map");
		audio = new MidiPlayer();
		pendingAction = -1;
		System.currentTimeMillis();

		for(int i = 0; i < GameTable.saveBuffer.length; ++i) {
			Draw.fill(GameTable.saveBuffer[i], (byte)-2);
		}

		running = true;
		paused = false;
	}

	/**
	 * Ends a confirm dialog: confirm picks the yes branch for pendingAction, and afterwards the
	 * action is cleared and pauseRequested lifted so the loop resumes.
	 */
	public final void handleAction(boolean confirm) {
		if(soundPlayer.isTriggered(1)) {
			GameEngine.player.reserved2 += 20000;
			String previous = inputBuffer;
			inputBuffer = new StringBuffer(String.valueOf(previous)).append(String.valueOf(1)).toString();
			GameEngine.persistPlayer(0);
			GameEngine.debugMode = true;
		}
		if(confirm) {
			switch(pendingAction) {
				case 2:
					GameEngine.player.reserved2 += 60000;
					GameEngine.persistPlayer(0);
					break;
				// Action 3 adds the shop item to the inventory, saves it and moves the engine to
				// state 41.
				case 3:
					if(GameEngine.shopItem != null) {
						GameTable.paused = true;
						GameEngine.inventory.add(GameEngine.shopItem);
						GameEngine.addBanner(130, 40, "L\u01b0u l\u1ea1i!!");
						GameEngine.persistInventory(0);
						GameEngine.nextState = 41;
					}
					break;
				default:
					break;
			}
		} else {
			switch(pendingAction) {
				// Cancelling action 0 pushes the player 50 pixels left and also leads to state 41.
				case 0:
					GameEngine.player.posX -= 50;
					GameEngine.player.setState(2);
					GameEngine.nextState = 41;
					break;
				default:
					break;
			}

			// Keys are reset only on the cancel path.
			KeyState.reset();
		}
		pendingAction = -1;
		pauseRequested = false;
	}

	public static void pause() {
		// pauseRequested blocks every update and screen change in run until handleAction clears
		// it.
		pauseRequested = true;
		suspendGame();
	}

	private static void suspendGame() {
		paused = true;
		// Sound state 2 stops the music if it is playing.
		if(soundEnabled) {
			setSoundState((byte)2);
		}

		if(gameStarted) {
			suspendTime += 0L - suspendStart;
		}

	}

	protected final void hideNotify() {
		suspendGame();
	}

	protected final void showNotify() {
		if(gameStarted) {
			suspendStart = 0L;
		}

	}

	public final void run() {
		while(running) {
			// secondsElapsed goes up once every 17 passes, as subFrame counts 1 to 17 and then
			// resets to 0.
			if(++subFrame > 16) {
				subFrame = 0;
				secondsElapsed += 1L;
			}

			frameStart = System.currentTimeMillis();
			if(!pauseRequested) {
				// While paused, any key pressed this frame resumes play, restarts the music and
				// clears the keys; screen input runs again on the next pass.
				if(paused && KeyState.hasPressedThisFrame()) {
					paused = false;
					setSoundState((byte)1);
					KeyState.reset();
				} else if(!paused) {
					switch(pendingScreen) {
						case -16:
							GameScreen.updateVolume();
							break;
						case -9:
							GameScreen.updateExit();
							break;
						case -7:
							this.gameLogic.handleInput();
							break;
						case -6:
							this.menus.updateMenu();
							break;
						case -5:
							GameScreen.returnOnAnyKey();
							break;
						case -3:
							GameScreen.updateSound();
							break;
						case 4:
							GameScreen.updateAbout();
							break;
						case 5:
							GameScreen.updateHelp();
							break;
						case 54:
						case 55:
							this.menus.updateCredits();
							break;
						case 66:
							GameScreen.resumeGame();
							break;
						case 67:
							GameScreen.openPortalAndExit();
							break;
						case -111:
							GameScreen.openWebsiteAndExit();
							break;
						default:
							break;
					}
				}

				if(!paused) {
					// The old screen releases its resources before the new one loads, and leaving
					// -7 releases the engine only if no game has started.
					if(currentScreen != pendingScreen) {
						switch(pendingScreen) {
							case -7:
								if(!gameStarted) {
									GameEngine.release();
								}
								break;
							case -6:
								GameScreen.releaseAssets();
								break;
							case -2:
								Assets.unload(this.logoImage);
								Assets.collectGarbage();
								this.logoImage = -1;
								break;
							default:
								break;
						}
					}

					if(currentScreen == -7 && gameStarted) {
						this.gameLogic.applyState();
					}
					if(currentScreen != pendingScreen) {
						frameCounter = 0;
						switch(currentScreen) {
							case -16:
								GameScreen.loadDialogImage();
								break;
							case -7:
								// A new engine is built only when no game is running, and it gets
								// one applyState call at once.
								if(!gameStarted) {
									Assets.collectGarbage();
									if(this.gameLogic != null) {
										GameEngine.release();
										this.gameLogic = null;
									}

									this.gameLogic = new GameEngine(this);
									this.gameLogic.init();
									this.gameLogic.applyState();
									gameStarted = true;
								}
								break;
							case -6:
								this.menus.loadAssets();
								break;
							case -2:
								// The logo timer restarts unless the previous screen was -10.
								if(pendingScreen != -10) {
									frameTimer = 0;
								}

								this.logoImage = -1;
								break;
							case 4:
								GameScreen.showAbout();
								break;
							case 5:
								GameScreen.showHelp();
								break;
							case 54:
							case 55:
								GameScreen.showStory();
								break;
							default:
								break;
						}

						// Here the requested screen becomes the active one, and the old one is
						// kept in previousScreen.
						previousScreen = pendingScreen;
						pendingScreen = currentScreen;
					}

					// frameCounter counts from 0 to 2520, then wraps back to 0.
					if(frameCounter < 2520) {
						++frameCounter;
					} else {
						frameCounter = 0;
					}

					switch(pendingScreen) {
						case -10:
							setSoundState((byte)2);
							break;
						case -7:
							this.gameLogic.update();
							break;
						case -4:
							// Each pass loads one step, so steps 0 to stepCount are done before
							// the menu (-6) is requested.
							if(this.progress <= Assets.stepCount) {
								assetLoader.loadStep(this.progress);
								this.progress++;
								break;
							}
							currentScreen = -6;
							break;
						case -2:
							// Every 30 passes the previous logo is unloaded and the next one,
							// logo1, logo2 and so on, is loaded; when checkLoaded reports -1 the
							// sound screen (-3) is requested.
							if(frameTimer % 30 == 0) {
								if(this.logoImage >= 0) {
									Assets.unload(this.logoImage);
									Assets.collectGarbage();
									this.logoImage = -1;
								}

								this.logoImage = Assets.load((new StringBuffer("logo")).append(frameTimer / 30 + 1).toString());
								if(assetLoader.checkLoaded(this.logoImage) == -1) {
									currentScreen = -3;
								}
							}

							++frameTimer;
							break;
						case 54:
						case 55:
							this.menus.updateScroll();
							break;
						default:
							break;
					}

					// Key state is closed for the frame after the screen logic has read it and
					// before the repaint.
					KeyState.endFrame();
					this.repaint();
				}
			}

			// Pads each frame to at least GameTable.frameTimeMs milliseconds.
			while(System.currentTimeMillis() - frameStart < GameTable.frameTimeMs) {
				try {
					Thread.sleep(1L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The MIDlet is destroyed once the loop stops running.
		mainApp.destroyApp(true);
	}

	public final void paint(Graphics graphics) {
		// Stage ids 95 and 97 skip the black clear.
		if(GameEngine.stageId != 95 && GameEngine.stageId != 97) {
			graphics.setClip(0, 0, 240, 320);
			graphics.setColor(0);
			graphics.fillRect(0, 0, 240, 320);
		}

		// A paused canvas shows only the splash notice, whatever screen is active.
		if(paused) {
			GameScreen.paintSplashNotice(graphics);
		} else {
			switch(pendingScreen) {
				case -111:
					menus.paintLogo(graphics);
					break;
				case -16:
					menus.paintVolume(graphics);
					break;
				case -15:
				case -11:
				case -10:
				case -8:
				case -5:
				case 3:
				case 7:
				case 8:
				case 9:
				case 53:
				default:
					break;
				case -9:
					menus.paintExit(graphics);
					break;
				case -7:
					gameLogic.render(graphics);
					break;
				case -6:
					menus.paintMenu(graphics);
					break;
				case -4:
					GameEngine.clearScreen(graphics, 0, 0, 0, 240, 320);
					graphics.setFont(GameConfig.font);
					// The bar shows the loader's progress count, which run raises by one each
					// pass.
					Draw.drawProgressBar(graphics, 34, 280, 172, 5, 0, 16777215, 16777215, this.progress, 0);
					break;
				case -3:
					menus.paintSound(graphics);
					break;
				case -2: {
					// Read once: the game thread releases the logo and sets logoImage to -1 while it
					// loads the next one.
					int id = this.logoImage;
					Image logo = id >= 0 ? Assets.images[id] : null;
					if(logo != null) {
						graphics.setColor(16777215);
						graphics.fillRect(0, 0, 240, 320);
						// Anchor 20 is TOP plus LEFT, and the shift applies after the subtraction,
						// so a 200-pixel-wide logo is drawn at x 20.
						graphics.drawImage(logo, 240 - logo.getWidth() >> 1, 320 - logo.getHeight() >> 1, 20);
					}
					break;
				}
				case 4:
					menus.paintAbout(graphics);
					break;
				case 5:
					menus.paintHelp(graphics);
					break;
				case 54:
				case 55:
					menus.paintStory(graphics);
					break;
				case 66:
					GameScreen.paintSplashNotice(graphics);
					break;
				case 67:
					GameScreen.paintBanner(graphics);
			}
		}
	}

	public final void keyPressed(int keyCode) {
		KeyState.press(keyCode);
	}

	public final void keyReleased(int keyCode) {
		KeyState.release(keyCode);
	}

	public final void pointerPressed(int pointerX, int pointerY) {
	}

	public static void setSoundState(byte state) {
		// Calls do nothing while sound is disabled.
		if(!soundEnabled) {
			return;
		}

		// States 0 and 2 both stop the music, and only when it is playing.
		if(state == 0) {
			if(soundState == 1) {
				soundState = 2;
				audio.stop();
			}
		} else if(state == 2) {
			if(soundState == 1) {
				soundState = 2;
				audio.stop();
			}
		} else if(state == 1 && soundState != 1) {
			audio.setVolume(volume);
			audio.startLoop(200);
			soundState = 1;
		}

	}
}
